/*
 * Turns a producer of a ViewModelStoreOwner into a producer of its ViewModelStore, calling the
 * owner producer again on every invoke.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(private val ownerProducer: Function0<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore>
{
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}

/*
 * Maps an owner-producing function to a store-producing one: each invoke asks the producer for an
 * owner and returns that owner's ViewModelStore.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreProviderAlt(private val ownerProducer: Function0<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}

/*
 * Supplies a ViewModelStore on demand by invoking the stored owner producer anew each time and
 * reading the resulting owner's viewModelStore property.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreProviderExtra(private val ownerProducer: Function0<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}

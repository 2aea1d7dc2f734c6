/*
 * Kotlin function object that asks ownerProducer for an owner on every invoke and returns that
 * owner's ViewModelStore; PlayerFragment hands one to createViewModelLazy.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * ViewModel store provider
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
	public final Function0 ownerProducer;

	@Override
	public Object invoke() {
		ViewModelStoreOwner ownerProducer = (ViewModelStoreOwner) this.ownerProducer.invoke();
		ViewModelStore viewModelStore = ownerProducer.getViewModelStore();
		return viewModelStore;
	}

	public ViewModelStoreProvider(Function0 ownerProducer) {
		super(0);
		this.ownerProducer = ownerProducer;
	}
}

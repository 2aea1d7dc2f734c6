/*
 * Wraps a function that supplies a ViewModelStoreOwner and, on each invoke, calls it, casts the
 * result to ViewModelStoreOwner and returns that owner's ViewModelStore, so the store is looked up
 * only when asked for.
 */
package com.dralara.storysaverforinstagram.mvvm.ui.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProducer extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    @Override
    public Object invoke() {
        // The owner is fetched on every call, not cached; a producer returning something that is
        // not a ViewModelStoreOwner fails here with ClassCastException.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }

    public ViewModelStoreProducer(Function0 function0) {
        super(0);
        this.ownerProducer = function0;
    }
}

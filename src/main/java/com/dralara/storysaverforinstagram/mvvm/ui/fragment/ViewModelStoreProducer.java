package com.dralara.storysaverforinstagram.mvvm.ui.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import s7.a_2;

import app.util.i_2;

/**
 * The store is resolved only when invoke runs, and the owner producer must return a
 * ViewModelStoreOwner.
 */
public final class ViewModelStoreProducer extends i_2 implements a_2 {
    public final a_2 ownerProducer;

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }

    public ViewModelStoreProducer(a_2 function0) {
        super(0);
        this.ownerProducer = function0;
    }
}

/*
 * Returns the given activity's ViewModelStore when invoked. It is passed to ViewModelLazy as the
 * store provider, so the lazily created view model is kept in that activity's store.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import app.util.i_2;

public final class ViewModelStoreGetter extends i_2 implements s7.a_2 {
    public final ComponentActivity activity;
    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        return viewModelStore;
    }

    public ViewModelStoreGetter(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}

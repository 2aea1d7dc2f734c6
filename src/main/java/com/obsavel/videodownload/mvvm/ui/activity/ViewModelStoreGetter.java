/*
 * Wraps an activity in a no-argument Kotlin function returning its ViewModelStore; SafeAddActivity
 * hands it to ViewModelLazy as the store producer.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreGetter extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final ComponentActivity activity;

    public ViewModelStoreGetter(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        // Fetched on each call, not in the constructor.
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return viewModelStore;
    }
}

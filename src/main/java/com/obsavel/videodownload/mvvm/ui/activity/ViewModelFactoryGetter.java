/*
 * Returns the activity's default ViewModelProvider.Factory when invoked.
 * UserStoryReelsDetailActivity passes it to ViewModelLazy together with ViewModelStoreGetter.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryGetter extends Lambda implements Function0 {
    public final ComponentActivity activity;
    @Override
    public Object invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }

    public ViewModelFactoryGetter(ComponentActivity activity) {
        // An arity of 0 matches Function0's no-argument invoke.
        super(0);
        this.activity = activity;
    }
}

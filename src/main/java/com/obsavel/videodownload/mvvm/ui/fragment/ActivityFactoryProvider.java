/*
 * Serves as the zero-argument factory producer handed to createViewModelLazy, paired with
 * ActivityStoreProvider, so a fragment's view model is built by its host activity's default
 * factory. The function runs only when the lazy value is first read, so the fragment must be
 * attached by then.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

/** Supplies the default view model factory of the fragment's activity. */
public final class ActivityFactoryProvider extends Lambda implements Function0 {
   public final Fragment $this_activityViewModels;

   public ActivityFactoryProvider(Fragment fragment) {
      super(0);
      this.$this_activityViewModels = fragment;
   }

   @Override
   public Object invoke() {
      // requireActivity throws IllegalStateException instead of returning null when the fragment
      // is not attached.
      ComponentActivity activity = this.$this_activityViewModels.requireActivity();
      ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
      return factory;
   }
}

/*
 * Serves as the store producer passed to createViewModelLazy. Because the store belongs to the
 * activity, every fragment of that activity asking for the same view model class gets one shared
 * instance.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

/** Supplies the view model store of the fragment's activity. */
public final class ActivityStoreProvider extends Lambda implements Function0 {
   public final Fragment $this_activityViewModels;

   public ActivityStoreProvider(Fragment fragment) {
      super(0);
      this.$this_activityViewModels = fragment;
   }

   @Override
   public Object invoke() {
      // The store is resolved on each invocation, and requireActivity fails if the fragment is
      // detached.
      ComponentActivity activity = this.$this_activityViewModels.requireActivity();
      ViewModelStore viewModelStore = activity.getViewModelStore();
      return viewModelStore;
   }
}

package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

/** Supplies the fragment itself as the view model store owner. */
public final class FragmentProvider extends Lambda implements Function0 {
   public final Fragment $this_viewModels;

   public FragmentProvider(Fragment fragment) {
      super(0);
      this.$this_viewModels = fragment;
   }

   @Override
   public Object invoke() {
      // Returning the fragment makes it the store owner, scoping the view model to it.
      return this.$this_viewModels;
   }
}

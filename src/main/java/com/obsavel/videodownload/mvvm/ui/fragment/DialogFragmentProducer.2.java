/*
 * Wraps a fragment as a no-argument function whose invoke returns that same fragment, so a
 * view-model lazy can ask for its store owner only when first used.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogFragmentProducer extends Lambda implements Function0 {
   public final Fragment fragment;

   @Override
   public Object invoke() {
      return fragment;
   }

   public DialogFragmentProducer(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }
}

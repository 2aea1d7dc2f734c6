/*
 * Zero-argument Kotlin function that hands back the fragment it was built with, so a
 * fragment-scoped view model lookup can fetch its owner lazily.
 */
package com.dralara.storysaverforinstagram.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return this.fragment;
    }

    public FragmentOwnerProducer(Fragment fragment) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.fragment = fragment;
    }
}

package com.dralara.storysaverforinstagram.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;

import s7.a_2;

import app.util.i_2;

/**
 * Supplies the fragment it was built with; invoke always returns that same instance.
 */
public final class FragmentOwnerProducer extends i_2 implements a_2 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return this.fragment;
    }

    public FragmentOwnerProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}

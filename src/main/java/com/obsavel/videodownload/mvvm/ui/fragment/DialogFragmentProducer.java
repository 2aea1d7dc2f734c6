/*
 * Wraps a fragment as a no-argument function that returns it unchanged; DownloadRecordFragment
 * passes one to DialogViewModelStoreProducer so its dialog view model lives in that fragment's own
 * store.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogFragmentProducer extends Lambda<Fragment> implements Function0<Fragment> {
    public final Fragment $this_viewModels;

    public DialogFragmentProducer(Fragment receiver) {
        super(0);
        this.$this_viewModels = receiver;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Fragment invoke() {
        return this.$this_viewModels;
    }
}

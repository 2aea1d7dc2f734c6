package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the activity's ViewModelStore so this fragment gets the same view model instance as the
 * activity, or the store of the owner that ownerProducer returns.
 */
public final class ViewModelStoreSupplier extends Lambda implements Function0 {
    public final Fragment $this_viewModels;
    public final Function0 ownerProducer;

    public ViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.$this_viewModels = fragment;
        this.ownerProducer = null;
    }

    public ViewModelStoreSupplier(Function0 ownerProducer) {
        super(0);
        this.$this_viewModels = null;
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        if (this.ownerProducer != null) {
            // The store is looked up on every invoke. The producer must return a ViewModelStoreOwner,
            // or the cast throws ClassCastException.
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
            return viewModelStore;
        }
        // requireActivity throws if the fragment is not attached, so the lazy value must be read
        // after attachment.
        ViewModelStore viewModelStore = this.$this_viewModels.requireActivity().getViewModelStore();
        return viewModelStore;
    }
}

/*
 * Shows in-progress downloads. On resume, on becoming visible and on EventBus event 10024 it calls
 * getData on DownloadingViewModel; DownloadingChangedObserver and DownloadTaskObserver, both bound
 * to the view lifecycle, receive the view model's taskList and the static
 * TaskLiveDataHolder.taskLiveData. The view model comes from this fragment's own ViewModelStore
 * through DownloadingFragmentProducer and DownloadingViewModelStoreProducer, and is handed to
 * DownloadingAdapter together with datas.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.base.BaseStoragePermissionFragment;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.adapter.DownloadingAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadingViewModel;

import app.download.TaskLiveDataHolder;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import app.ui.listeners.DownloadTaskObserver;
import app.ui.listeners.DownloadingChangedObserver;
import listeners.DownloadingItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class DownloadingFragment extends BaseStoragePermissionFragment {
    /**
     * Created in onViewCreated; null before then.
     */
    public DownloadingAdapter adapter;

    /**
     * Set true once onPermissionGranted has requested data; nothing in this class resets it.
     */
    public boolean isLoaded;

    /**
     * True from onResume until onStop, and false while hidden.
     */
    public boolean isShown;

    public final Lazy downloadingViewModelLazy;
    /**
     * Row list handed to DownloadingAdapter and kept by this fragment for the observers, which
     * receive the fragment itself.
     */
    public ArrayList<TaskEntity> datas;
    public HashMap viewCache;

    public DownloadingFragment() {
        // The view model is created on first getValue and held in this fragment's own store.
        downloadingViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DownloadingViewModel.class), new DownloadingViewModelStoreProducer(new DownloadingFragmentProducer(this)), null);
        datas = new ArrayList<>();
    }

    public final DownloadingViewModel getViewModel() {
        // The lazy caches its first result, so every call returns the same view model.
        return (DownloadingViewModel) downloadingViewModelLazy.getValue();
    }

    @Override
    public void onViewDestroyCleanup() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onPermissionGranted() {
        // Has no permission check of its own; onResume and onHiddenChanged both call it directly.
        prepareDatabase();
        this.isLoaded = true;
        getViewModel().getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_downloading, container, false);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent event) {
        // Only tag 10024 is handled, and it reloads even while hidden since isShown is not checked
        // here.
        if (event.getTag() == 10024) {
            getViewModel().getData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The reload runs before isShown is updated.
        if (!hidden) {
            onPermissionGranted();
        }
        this.isShown = !hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isShown = true;
        // isShown becomes true before the load, whether or not the fragment is hidden.
        onPermissionGranted();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.isShown = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.adapter = new DownloadingAdapter(this.datas, getViewModel());
        DownloadingAdapter downloadingAdapter = this.adapter;
        downloadingAdapter.itemClickListener = new DownloadingItemClickListener(this);
        // Without an activity the RecyclerView gets no layout manager or adapter, yet the
        // observers below are still registered.
        FragmentActivity lifecycleActivity = getLifecycleActivity();
        if (lifecycleActivity != null) {
            RecyclerView rvDownloading = (RecyclerView) findCachedViewById(R.id.rvDownloading);
            // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
            rvDownloading.setLayoutManager(new LinearLayoutManager(lifecycleActivity, 1, false));
            RecyclerView rvDownloading2 = (RecyclerView) findCachedViewById(R.id.rvDownloading);
            rvDownloading2.setAdapter(this.adapter);
        }
        // Both observers stop when the view is destroyed; taskLiveData is a static field, so every
        // observer of TaskLiveDataHolder sees the same value.
        getViewModel().taskList.observe(getViewLifecycleOwner(), new DownloadingChangedObserver<>(this));
        TaskLiveDataHolder.taskLiveData.observe(getViewLifecycleOwner(), new DownloadTaskObserver<>(this));
    }

    /**
     * Same id-to-view cache as the history fragment: null without a view, emptied in onDestroyView
     * and onViewDestroyCleanup.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}

/*
 * Shows the user's favorites in a two-column staggered grid, backed by a FavoriteViewModel that
 * loads them from a database. The view model is created lazily on the first getViewModel call.
 * onCreateView starts a load and registers for EventBus, and onViewCreated wires the grid,
 * swipe-to-refresh and three LiveData observers bound to the view lifecycle. Loaded items are
 * copied into favoriteList, which the adapter was built from. A favoriteCount value picks one of
 * three toasts and, when it is 1, triggers a reload. Views are found through a cache that
 * onDestroyView empties.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.base.BaseFragment;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.adapter.FavoriteAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.FavoriteViewModel;

import app.request.BaseMessage;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.listeners.FavoriteCollectListener;
import app.ui.listeners.FavoriteItemClickListener;
import app.ui.listeners.FavoriteRefreshListener;

import app.dialog.MainDialogs;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class FavoriteFragment extends BaseFragment {

    public static final int DEFAULT_FLAG = 0;

    public FavoriteAdapter adapter;
    public Dialog progressDialog;
    /**
     * Maps view ids to views found in the current view hierarchy; it is emptied in onDestroyView
     * so entries never outlive that hierarchy.
     */
    public HashMap viewCache;
    public final String TAG;
    public final Lazy viewModel;
    /**
     * Refilled in place on every favoriteList update, so the same list object passed to the
     * adapter stays in use.
     */
    public List<VideoFileData> favoriteList;
    /**
     * Rebuilt on every update to hold only the entries whose type mentions video or audio.
     */
    public final ArrayList<VideoFileData> filteredList;

    public FavoriteFragment() {
        TAG = "FavoriteFragment";
        FragmentSupplier ownerProducer = new FragmentSupplier(this);
        // A null factory producer makes the library fall back to the fragment's default factory;
        // the store is produced by ViewModelStoreSupplier from the FragmentSupplier wrapping this
        // fragment.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(FavoriteViewModel.class),
                new ViewModelStoreSupplier(ownerProducer), null);
        favoriteList = new ArrayList<>();
        filteredList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The load starts before the view exists; its result still reaches the observers added in
        // onViewCreated, because LiveData delivers the latest value to an observer when it becomes
        // active.
        getViewModel().getMyFavoriteDataFromDb(getContext(), false);
        // onCreateView runs again each time the view is recreated while this instance lives, so
        // the check prevents a double registration; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.layout_recycler_view, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            // Cached views belong to the destroyed hierarchy; keeping them would make
            // findCachedViewById return stale views after the view is recreated.
            cache.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent myEvent) {
        // Tags 10027 and 10031 both reload favorites from the database; every other tag is
        // ignored.
        switch (myEvent.getTag()) {
            case 10027:
                getViewModel().getMyFavoriteDataFromDb(getContext(), false);
                break;
            case 10031:
                getViewModel().getMyFavoriteDataFromDb(getContext(), false);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SwipeRefreshLayout) findCachedViewById(R.id.srlRefresh)).setColorSchemeResources(R.color.color_theme);
        ((SwipeRefreshLayout) findCachedViewById(R.id.srlRefresh)).setOnRefreshListener(new FavoriteRefreshListener(this));
        // The adapter must exist before the observers below are registered, since every change
        // they handle ends in notifyDataSetChanged.
        adapter = new FavoriteAdapter(favoriteList);
        ((RecyclerView) findCachedViewById(R.id.rvRecyclerView)).setAdapter(adapter);
        ((RecyclerView) findCachedViewById(R.id.rvRecyclerView)).setLayoutManager(
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ((RecyclerView) findCachedViewById(R.id.rvRecyclerView)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedViewById(R.id.rvRecyclerView)).setHasFixedSize(true);
        if (adapter != null) {
            adapter.setEmptyView(R.layout.layout_favorite_empty);
        }
        if (adapter != null) {
            adapter.setOnItemClickListener(new FavoriteItemClickListener(this));
        }
        if (adapter != null) {
            adapter.addChildClickViewIds(R.id.ivItemMyFavoriteCollection);
        }
        if (adapter != null) {
            adapter.setOnItemChildClickListener(new FavoriteCollectListener(this));
        }
        // Runs on the main thread only while the view lifecycle is at least started.
        getViewModel().favoriteList.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                List listVideoFileData = (List) o;
                if (listVideoFileData != null) {
                    // Clears and refills rather than reassigning, keeping the list object held by
                    // this fragment unchanged.
                    favoriteList.clear();
                    favoriteList.addAll(listVideoFileData);

                    // keep only the video and audio entries
                    filteredList.clear();
                    for (VideoFileData videoFileData : favoriteList) {
                        // Assumes every entry has a non-null type; for example, "video/mp4" is
                        // kept and "image/png" is skipped.
                        if (videoFileData.type.contains("video") || videoFileData.type.contains("audio")) {
                            filteredList.add(videoFileData);
                        }
                    }
                }
                // A null list still triggers a redraw of whatever favoriteList currently holds.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        getViewModel().favoriteCount.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                Integer result = (Integer) o;
                // A value of 0 shows the failure toast, 1 shows the success toast and reloads, and
                // any other value, null included, falls through to the third toast.
                if (result != null && result == 0) {
                    Context context = getContext();
                    // Shows a toast only when the context is non-null and is not an Activity that
                    // is finishing or destroyed; getContext returns null once the fragment is
                    // detached.
                    boolean canShow = context != null && !(context instanceof Activity
                            && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()));
                    if (canShow) {
                        Toast.makeText(context, R.string.str_favorite_delete_fail, Toast.LENGTH_SHORT).show();
                    }
                } else if (result != null && result == 1) {
                    Context context = getContext();
                    boolean canShow = context != null && !(context instanceof Activity
                            && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()));
                    if (canShow) {
                        Toast.makeText(context, R.string.str_favorite_delete_success, Toast.LENGTH_SHORT).show();
                    }
                    // The reload reaches the grid again through the favoriteList observer above.
                    getViewModel().getMyFavoriteDataFromDb(getContext(), false);
                } else {
                    Context context = getContext();
                    boolean canShow = context != null && !(context instanceof Activity
                            && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()));
                    if (canShow) {
                        Toast.makeText(context, R.string.str_favorite_delete_already_save, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        LiveData state = getViewModel().state;
        if (state != null) {
            state.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    BaseMessage message = (BaseMessage) o;
                    // EmptyMessage shows the loading dialog and passes the current dialog back in;
                    // DefaultMessage dismisses it and stops the refresh spinner; other message
                    // types are ignored.
                    if (message instanceof BaseMessage.EmptyMessage) {
                        progressDialog = MainDialogs.INSTANCE.showLoadingDialog(getContext(), progressDialog);
                    } else if (message instanceof BaseMessage.DefaultMessage) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ((SwipeRefreshLayout) findCachedViewById(R.id.srlRefresh)).setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * Creates the cache on first use, then on a miss searches the fragment's root view and stores
     * the result. It returns null while getView is null, which is before a view exists or after it
     * is destroyed. The int id is boxed to an Integer key, and a null lookup result is stored but
     * searched again on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final FavoriteViewModel getViewModel() {
        // The first call builds the ViewModel through the Lazy; later calls return that same
        // instance.
        return (FavoriteViewModel) viewModel.getValue();
    }
}

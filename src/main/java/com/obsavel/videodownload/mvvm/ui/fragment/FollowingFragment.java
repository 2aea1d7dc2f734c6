/*
 * Lists followed users in a vertical list with divider lines, using a FollowingViewModel taken
 * from the host activity's ViewModelStore and factory. onCreateView reads the saved sort order
 * from shared preferences, requests followers with it and registers for EventBus. onViewCreated
 * wires the list, swipe-to-refresh and observers on the followers LiveData and the load state.
 * sortType is kept so that event 10029 reloads in the same order. A SimpleMessage state stops
 * refreshing and posts event 10023; views come from a cache that is cleared in onDestroyView.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.maincomponent.base.BaseFragment;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.adapter.FollowingAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.FollowingViewModel;
import com.obsavel.videodownload.utils.ColorDividerItemDecoration;

import app.request.BaseMessage;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.listeners.FollowingRefreshListener;
import app.ui.listeners.FollowingItemClickListener;

import app.dialog.MainDialogs;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.story.ui.EventPoster;

import app.ad.Logger;

import app.media.DebugConfig;

public final class FollowingFragment extends BaseFragment {

    public static final int DEFAULT_FLAG = 0;

    public FollowingAdapter adapter;
    public Dialog progressDialog;
    /**
     * Set in onCreateView: 0 when the preference is unset, cannot be read, or there is no context.
     * It is reused for every later getFollowers call here.
     */
    public int sortType;
    public HashMap viewCache;
    /**
     * Because both the store and the factory come from the activity, fragments of that activity
     * share one instance, and it survives recreation of this fragment's view.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(FollowingViewModel.class),
            new ActivityViewModelStoreSupplier(this), new ActivityViewModelFactorySupplier(this));
    public List<User> userList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        int savedSortType;
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
                savedSortType = sharedPreferences.getInt("story_sort_type", 0);
            } catch (Exception e) {
                String message = e.toString();
                if (DebugConfig.isDebug && message != null) {
                    Logger.logCaller("Thread.currentThread()");
                }
                // Any failure while reading preferences falls back to sort type 0; the error is
                // logged only when DebugConfig.isDebug is set.
                savedSortType = 0;
            }
        } else {
            // A detached fragment has no context, so the default order 0 is used.
            savedSortType = 0;
        }
        sortType = savedSortType;
        // The result reaches the list through the followers LiveData observed in onViewCreated.
        getViewModel().getFollowers(getContext(), false, sortType);
        // Guards against registering twice when onCreateView runs again for a recreated view;
        // unregistering happens only in onDestroy.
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
            cache.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent myEvent) {
        // Only tag 10029 reloads, using the stored sortType rather than reading preferences again.
        if (myEvent.getTag() == 10029) {
            getViewModel().getFollowers(getContext(), false, sortType);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SwipeRefreshLayout) findCachedViewById(R.id.srlRefresh)).setColorSchemeResources(R.color.color_theme);
        ((SwipeRefreshLayout) findCachedViewById(R.id.srlRefresh)).setOnRefreshListener(new FollowingRefreshListener(this));
        adapter = new FollowingAdapter(userList);
        ((RecyclerView) findCachedViewById(R.id.rvRecyclerView)).setAdapter(adapter);
        ((RecyclerView) findCachedViewById(R.id.rvRecyclerView)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedViewById(R.id.rvRecyclerView)).setItemAnimator(new DefaultItemAnimator());
        int lineColor = ContextCompat.getColor(requireContext(), R.color.color_E9E9E9);
        // getDimension returns pixels as a float and the cast truncates, so 2.75 px becomes 2.
        int dividerHeight = (int) getResources().getDimension(R.dimen.dp_1);
        // The height, color, left margin and 0 are passed to ColorDividerItemDecoration in that
        // order.
        int dividerMarginLeft = (int) getResources().getDimension(R.dimen.dp_90);
        ((RecyclerView) findCachedViewById(R.id.rvRecyclerView)).addItemDecoration(
                new ColorDividerItemDecoration(dividerHeight, lineColor, dividerMarginLeft, 0));
        ((RecyclerView) findCachedViewById(R.id.rvRecyclerView)).setHasFixedSize(true);
        if (adapter != null) {
            adapter.setOnItemClickListener(new FollowingItemClickListener(this));
        }
        getViewModel().getFollowersLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                List users = (List) o;
                if (users != null) {
                    // Clears and refills in place, so the list object given to the adapter stays
                    // the same.
                    userList.clear();
                    userList.addAll(users);
                }
                // A null list still triggers a redraw of the current userList.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        LiveData state = getViewModel().state;
        if (state != null) {
            state.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    BaseMessage message = (BaseMessage) o;
                    if (message instanceof BaseMessage.EmptyMessage) {
                        // Shows the loading dialog and passes the current dialog back into
                        // MainDialogs.
                        progressDialog = MainDialogs.INSTANCE.showLoadingDialog(getContext(), progressDialog);
                    } else if (message instanceof BaseMessage.SimpleMessage) {
                        ((SwipeRefreshLayout) findCachedViewById(R.id.srlRefresh)).setRefreshing(false);
                        // The spinner is stopped and event 10023 is posted on the default
                        // EventBus, with loginWithCookie false and currentFragmentPosition 1.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("loginWithCookie", false);
                        bundle.putInt("currentFragmentPosition", 1);
                        EventPoster.post(10023, bundle, EventBus.getDefault());
                    } else if (message instanceof BaseMessage.DefaultMessage) {
                        // The loading dialog is closed only if one was shown; the refresh spinner
                        // is stopped either way.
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
     * Creates the cache on first use and fills it from the root view on a miss. It returns null
     * while getView is null, and a null lookup is searched again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public final FollowingViewModel getViewModel() {
        // The first call builds the shared ViewModel through the Lazy; later calls return the same
        // instance.
        return (FollowingViewModel) viewModel.getValue();
    }
}

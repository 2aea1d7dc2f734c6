/*
 * Fragment that lists media files of one media type in a RecyclerView, either as a list or as a
 * two-column grid. onCreateView reads the sort and layout settings from preferences and the media
 * type from the arguments, starts a load through PlayerViewModel and registers for EventBus.
 * onViewCreated builds the adapter over videoFiles and observes the view model's list and state
 * LiveData. Loads run as coroutines in the view model's scope, and their results reach the screen
 * through those observers, which refill videoFiles in place and toggle the refresh spinner and
 * progress wheel. EventBus events with tag 10012 or 10031 start a fresh load with the stored
 * settings.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.base.BaseFragment;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.adapter.PlayerAdapter;
import com.obsavel.videodownload.mvvm.ui.view.ProgressWheel;
import com.obsavel.videodownload.mvvm.viewmodel.PlayerViewModel;

import app.request.BaseMessage;
import app.request.ExceptionHandler;
import app.request.ViewModelLaunchBlock;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.listeners.PlayerRefreshListener;
import app.ui.listeners.PlayerSpanSizeLookup;
import app.ui.listeners.PlayerItemClickListener;
import app.ui.listeners.PlayerItemClickListener2;

import app.viewmodel.VideoListCoroutine;
import viewmodel.VideoListErrorCallback;
import viewmodel.VideoListSuccessCallback;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.ad.Logger;

import app.media.DebugConfig;
import app.media.PrefsUtils;

import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * 播放主页
 */
public final class PlayerFragment extends BaseFragment {

    public final String tag = "PlayerFragment";
    public static final int DEFAULT_VALUE = 0;
    /**
     * Taken from the "mediaType" argument and passed to every load; it stays 0 when there are no
     * arguments or the key is absent.
     */
    public int mediaType;//媒体类型(视频or音频)
    /**
     * Read from preferences in onCreateView and reused unchanged by every load, including the ones
     * that EventBus events start.
     */
    public int sortType;//排序
    public boolean sortReverse;//排序反转
    /**
     * Defaults to 1, which is also the fallback when the "item_type" preference is missing.
     */
    public int itemType = 1;//展示类型(列表 or 网格)
    /**
     * The adapter is built over this exact list object, so updates must clear and refill it in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    public @NotNull
    List<VideoFileData> videoFiles = new ArrayList();//数据源
    /**
     * Rebuilt on each list emission, holding only the entries whose type starts with "video" or
     * "audio".
     */
    public final @NotNull
    ArrayList<VideoFileData> filteredFiles = new ArrayList();//过滤后的集合
    /**
     * Created lazily by getCachedViewById and cleared in onDestroyView so that views from a
     * destroyed layout are never returned.
     */
    public HashMap viewCache;

    public PlayerFragment() {
        super();
    }

    public PlayerAdapter adapter;
    /**
     * Resolved on first getValue from this fragment's own ViewModelStore, reached through
     * FragmentProvider wrapped in ViewModelStoreProvider; later calls return the same instance.
     */
    public final @NotNull
    Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PlayerViewModel.class), new ViewModelStoreProvider(new FragmentProvider(this)), (Function0) null);

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Number number;
        sortType = PrefsUtils.getInt(getContext(), "sort_type", 0);
        sortReverse = PrefsUtils.getBoolean(getContext(), "sort_reverse", false);
        itemType = PrefsUtils.getInt(getContext(), "item_type", 1);

        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is missing, so a bundle without "mediaType" resets the
            // type to 0, while a null bundle leaves the field unchanged.
            number = arguments.getInt("mediaType", 0);
        } else {
            number = null;
        }

        if (number != null) {
            mediaType = number.intValue();
        }

        // The load starts before the view exists; LiveData hands its latest value to the observer
        // added in onViewCreated once that observer is active, so an early result is still shown.
        loadVideoFiles(true, sortType, sortReverse, itemType);
        // onCreateView can run again for the same fragment instance after its view is destroyed,
        // and EventBus throws when an object registers twice, so registration happens only once
        // until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.layout_recycler_view_progress, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; it runs on fragment destruction rather than
        // view destruction, so events can still start loads while the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the old layout, so clearing the cache forces fresh lookups
        // once the view is recreated.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    // 按 id 缓存查找到的控件
    public View getCachedViewById(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Keys are boxed view ids. A null result from findViewById is cached as null and simply
        // looked up again on the next call.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                // No view exists before onCreateView returns or after it is destroyed, and in that
                // case nothing is cached.
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.getCachedViewById(R.id.srlRefresh);
        refreshLayout.setColorSchemeResources(R.color.color_theme);
        refreshLayout.setOnRefreshListener(new PlayerRefreshListener(this));
        // The adapter receives the shared videoFiles list together with the view model.
        this.adapter = new PlayerAdapter(this.videoFiles, this.getViewModel());
        Context context = this.getContext();
        int savedItemType;
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences("video_download_info", 0);
                savedItemType = sharedPreferences.getInt("item_type", 1);
            } catch (Exception e) {
                String message = e.toString();
                boolean debug = DebugConfig.DEBUG;
                if (debug && message != null) {
                    Logger.e("Thread.currentThread()");
                }

                savedItemType = 1;
            }
        } else {
            savedItemType = 1;
        }

        // A stored 0 selects a single-column list, and any other value, including the fallback 1,
        // selects a two-column grid with a custom span lookup.
        if (savedItemType == 0) {
            RecyclerView recyclerView = (RecyclerView) this.getCachedViewById(R.id.rvRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        } else {
            RecyclerView recyclerView = (RecyclerView) this.getCachedViewById(R.id.rvRecyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
            BaseQuickAdapter baseAdapter = this.adapter;
            if (baseAdapter != null) {
                baseAdapter.setGridSpanSizeLookup(new PlayerSpanSizeLookup(this));
            }
        }

        RecyclerView recyclerView = (RecyclerView) this.getCachedViewById(R.id.rvRecyclerView);
        recyclerView.setAdapter(this.adapter);
        recyclerView = (RecyclerView) this.getCachedViewById(R.id.rvRecyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView = (RecyclerView) this.getCachedViewById(R.id.rvRecyclerView);
        recyclerView.setHasFixedSize(true);
        PlayerAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            // Taps on a whole row go to PlayerItemClickListener, while taps on the three child
            // views registered below go to the child click listener.
            currentAdapter.setOnItemClickListener(new PlayerItemClickListener(this));
        }

        currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.addChildClickViewIds(R.id.llItemShare);
        }

        currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.addChildClickViewIds(R.id.llItemMore);
        }

        currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.addChildClickViewIds(R.id.llItemPlayerViewMore);
        }

        currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.setOnItemChildClickListener(new PlayerItemClickListener2(PlayerFragment.this));
        }

        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and a
        // recreated view does not stack duplicate observers.
        this.getViewModel().videoListLiveData.observe(this.getViewLifecycleOwner(), (Observer) (new Observer() {
            @Override
            public void onChanged(Object value) {
                this.onChanged((List) value);
            }

            // A null list skips the refill and layout steps, but the adapter is still notified at
            // the end.
            public final void onChanged(List<VideoFileData> videoList) {
                if (videoList != null) {
                    //一、刷新视频列表
                    videoFiles.clear();
                    videoFiles.addAll(videoList);
                    //视频列表数据过滤
                    filteredFiles.clear();
                    Iterator<VideoFileData> iterator = videoFiles.iterator();

                    while (iterator.hasNext()) {
                        VideoFileData videoFileData = iterator.next();
                        String tempType = videoFileData.type;
                        if (tempType != null) {
                            boolean isMedia = false;
                            if (StringsKt.startsWith(tempType, "video", false) || StringsKt.startsWith(videoFileData.type, "audio", false)) {
                                isMedia = true;
                            }

                            if (isMedia) {
                                filteredFiles.add(videoFileData);
                            }
                        }
                    }

                    //二、RecyclerView处理适配
                    List<VideoFileData> currentFiles = videoFiles;
                    // The layout follows the second entry's item type: with three entries whose
                    // second has item type 0 the list is linear, while a list of one entry or an
                    // empty list always gets the grid.
                    boolean useLinear = currentFiles != null && !currentFiles.isEmpty()
                            && videoFiles.size() >= 2 && videoFiles.get(1).getItemType() == 0;

                    RecyclerView listView;
                    if (useLinear) {
                        listView = (RecyclerView) getCachedViewById(R.id.rvRecyclerView);
                        listView.setLayoutManager(new LinearLayoutManager(getContext()));
                    } else {
                        listView = (RecyclerView) getCachedViewById(R.id.rvRecyclerView);
                        listView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        BaseQuickAdapter baseAdapter = adapter;
                        if (baseAdapter != null) {
                            baseAdapter.setGridSpanSizeLookup(new VideoSpanSizeLookup(PlayerFragment.this));
                        }

                        // Only the grid branch attaches the adapter again after replacing the
                        // layout manager.
                        listView = (RecyclerView) getCachedViewById(R.id.rvRecyclerView);
                        listView.setAdapter(adapter);
                    }
                }

                //刷新视频、音频列表
                PlayerAdapter listAdapter = adapter;
                if (listAdapter != null) {
                    // A full refresh is needed because videoFiles was replaced wholesale, with no
                    // per-item change information.
                    listAdapter.notifyDataSetChanged();
                }
            }
        }));
        LiveData stateLiveData = this.getViewModel().state;
        if (stateLiveData != null) {
            stateLiveData.observe(this.getViewLifecycleOwner(), (Observer) (new Observer() {
                @Override
                public void onChanged(Object value) {
                    this.onChanged((BaseMessage) value);
                }

                public final void onChanged(BaseMessage state) {
                    // EmptyMessage shows the progress wheel, SimpleMessage changes nothing, and
                    // DefaultMessage stops the swipe spinner and hides the wheel; any other state
                    // type is ignored.
                    if (state instanceof BaseMessage.EmptyMessage) {
                        ProgressWheel progressWheel = (ProgressWheel) getCachedViewById(R.id.pwRecyclerViewProgress);
                        progressWheel.setVisibility(View.VISIBLE);
                    } else if (!(state instanceof BaseMessage.SimpleMessage)) {
                        if (state instanceof BaseMessage.DefaultMessage) {
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getCachedViewById(R.id.srlRefresh);
                            swipeRefreshLayout.setRefreshing(false);
                            ProgressWheel progressWheel = (ProgressWheel) getCachedViewById(R.id.pwRecyclerViewProgress);
                            progressWheel.setVisibility(View.GONE);
                        }
                    }
                }
            }));
        }

    }

    /**
     * Delivered on the main thread, so the loads it starts are launched from there; tags other
     * than the two below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(@NotNull MyEvent myEvent) {
        int eventTag = myEvent.getTag();

        switch (eventTag) {
            case 10012:
                this.loadVideoFiles(true, this.sortType, this.sortReverse, this.itemType);
                break;
            case 10031:
                this.loadVideoFiles(true, this.sortType, this.sortReverse, this.itemType);
        }

    }

    public final PlayerViewModel getViewModel() {
        return (PlayerViewModel) viewModel$delegate.getValue();
    }

    /**
     * Does nothing while the fragment has no context. The coroutine runs in the view model's
     * scope, so it outlives view recreation and ends only when the view model is cleared. Failures
     * are routed to onError both by the exception handler and by the launch block.
     */
    public final void loadVideoFiles(boolean showDialog, int sortType, boolean sortReverse, int itemType) {
        // 在 viewModelScope 中加载媒体列表，出错时交给异常处理
        PlayerViewModel model = getViewModel();
        Context context = getContext();
        int mediaType = this.mediaType;
        if (context != null) {
            VideoListCoroutine block = new VideoListCoroutine(model, showDialog, mediaType, context, sortType, sortReverse, itemType);
            VideoListErrorCallback onError = new VideoListErrorCallback(model);
            VideoListSuccessCallback onSuccess = new VideoListSuccessCallback(model);
            CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(model);
            CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
            BuildersKt.launch(viewModelScope, new ExceptionHandler(key, model, onError), CoroutineStart.DEFAULT, new ViewModelLaunchBlock(block::execute, onSuccess, onError, null));
        }
    }
}

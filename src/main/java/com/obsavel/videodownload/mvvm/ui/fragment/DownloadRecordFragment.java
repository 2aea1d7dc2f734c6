/*
 * Shows the download history list and drives its multi-select and batch-delete mode from EventBus
 * events. Records load through DownloadRecordViewModel after a storage permission check; the
 * recordData observer refills datas in place, gathers video and audio entries into videoFileList,
 * may insert an ad placeholder row at index 0, clears the selection and redraws. The isShown flag,
 * set from hidden state, resume and stop, gates the reload and selection events, so a hidden or
 * stopped instance leaves the list alone. Selection is kept in HistoryAdapter.selectedPositions as
 * indices into datas, which is why every reload clears it.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.vip.AdAvailabilityChecker;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.base.BaseStoragePermissionFragment;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.adapter.HistoryAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadRecordViewModel;

import app.dialog.BaseDialog;
import app.dialog.BatchDeleteVideosClickListener;
import app.dialog.ConfirmDialogDismissListener;

import app.story.ui.EventPoster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import app.ui.listeners.DownloadRecordRefreshListener;
import app.ui.listeners.HistoryItemChildClickListener;

import app.ads.loader.MixedAdLoaderThird;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.request.StoragePermissionHelper;

import storysaver.ins.fb.twitter.videodownloader.R;

import kotlin.text.StringsKt;

public final class DownloadRecordFragment extends BaseStoragePermissionFragment {
    /**
     * Created in onViewCreated, so it is null until the view exists.
     */
    public HistoryAdapter adapter;

    /**
     * True only while visible: set from onHiddenChanged and onResume, cleared in onStop. EventBus
     * stays registered until onDestroyView, so handlers check this before reloading or changing
     * the selection.
     */
    public boolean isShown;

    /**
     * Lazily resolves DownloadDialogViewModel from this fragment's own ViewModelStore through the
     * DialogFragmentProducer and DialogViewModelStoreProducer chain; nothing is created until
     * getValue is called.
     */
    public final Lazy dialogViewModelLazy;
    /**
     * Video and audio entries of the last load, built before the ad placeholder row is added, so
     * that placeholder is not in it.
     */
    public final ArrayList<VideoFileData> videoFileList;
    /**
     * Rows for the list; the observer refills it in place rather than reassigning it, because this
     * same object was handed to HistoryAdapter. Index 0 holds the ad placeholder row when ads are
     * shown.
     */
    public ArrayList<TaskEntity> datas;
    /**
     * Maps view ids to views found under getView(); created on first lookup and emptied when the
     * view is destroyed.
     */
    public HashMap viewCache;

    /**
     * Resolves DownloadRecordViewModel scoped to this fragment: RecordFragmentProducer yields the
     * fragment and RecordViewModelStoreProducer takes its store; the null factory producer leaves
     * the default factory in use.
     */
    public final Lazy recordViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DownloadRecordViewModel.class), new RecordViewModelStoreProducer(new RecordFragmentProducer(this)), null);

    public DownloadRecordFragment() {
        dialogViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DownloadDialogViewModel.class), new DialogViewModelStoreProducer(new DialogFragmentProducer(this)), null);
        datas = new ArrayList<>();
        videoFileList = new ArrayList();
    }

    @Override
    public void onViewDestroyCleanup() {
        // Drops cached views so later lookups search the current view tree instead of returning
        // views from a destroyed one.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onPermissionGranted() {
        prepareDatabase();
        // prepareDatabase from the base class runs first; loadRecords is skipped when
        // getLifecycleActivity returns null, so a detached fragment only prepares.
        if (getLifecycleActivity() != null) {
            ((DownloadRecordViewModel) recordViewModelLazy.getValue()).loadRecords(getContext());
        }
    }

    @Override
    public void onPermissionDenied() {
        // No load follows a denial, so the observer will not end the refresh; the spinner is
        // stopped here instead.
        SwipeRefreshLayout srlHistory = (SwipeRefreshLayout) findCachedViewById(R.id.srlHistory);
        srlHistory.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView so each created view registers once;
        // greenrobot EventBus throws if a subscriber registers again while still registered.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_download_record, container, false);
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

    /**
     * Runs on the main thread, so it can touch the adapter and views directly; tags not listed
     * fall through to default and do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent event) {
        int i;
        switch (event.getTag()) {
            case 10001:
            case 10018:
            case 10019:
                // Event 10031 is posted for these three tags even while hidden; only the reload
                // below depends on isShown.
                EventBus.getDefault().post(new MyEvent(10031, null));
                if (this.isShown) {
                    // The reload goes through StoragePermissionHelper rather than the view model,
                    // so the storage permission check comes first.
                    StoragePermissionHelper.readDbDataWithPermissionCheck(this);
                    return;
                }
                return;
            case 10015:
                if (this.isShown) {
                    StoragePermissionHelper.readDbDataWithPermissionCheck(this);
                    return;
                }
                return;
            case 10007:
                // Switches the adapter's selection mode from the bundle's isShow flag; this case
                // ignores isShown, so a hidden list also switches, and the event must carry a
                // bundle.
                HistoryAdapter historyAdapter = this.adapter;
                if (historyAdapter != null) {
                    Bundle extraData = event.getBundle();
                    historyAdapter.selectable = extraData.getBoolean("isShow");
                    historyAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 10009:
                if (this.isShown) {
                    // Select-all toggle: i counts the selectable rows, the row count minus one
                    // when any ad-type-5 row is present. With 5 rows and the ad at 0, i = 4; 4
                    // selected clears the selection, 2 selected adds positions 1 to 4.
                    int size = this.datas.size();
                    boolean isHasAd = false;
                    for (int i2 = 0; i2 < size; i2++) {
                        TaskEntity taskEntity = this.datas.get(i2);
                        if (taskEntity.getAdType() == 5) {
                            isHasAd = true;
                        }
                    }
                    if (isHasAd) {
                        i = this.datas.size() - 1;
                    } else {
                        i = this.datas.size();
                    }
                    Integer n = null;
                    HistoryAdapter historyAdapter2 = this.adapter;
                    if (historyAdapter2 != null) {
                        HashSet<Integer> hashSet = historyAdapter2.selectedPositions;
                        if (hashSet != null) {
                            n = Integer.valueOf(hashSet.size());
                        }
                    }
                    // everything already selected: clear the selection, otherwise select all non-ad items
                    if (n.intValue() >= i) {
                        HistoryAdapter historyAdapter3 = this.adapter;
                        if (historyAdapter3 != null) {
                            HashSet<Integer> selectedPositions = historyAdapter3.selectedPositions;
                            if (selectedPositions != null) {
                                selectedPositions.clear();
                            }
                        }
                    } else {
                        // The HashSet ignores positions already selected, so a partial selection
                        // grows to every non-ad row without duplicates.
                        int size2 = this.datas.size();
                        for (int i3 = 0; i3 < size2; i3++) {
                            Object obj = this.datas.get(i3);
                            if (((TaskEntity) obj).getAdType() != 5) {
                                HistoryAdapter historyAdapter4 = this.adapter;
                                if (historyAdapter4 != null) {
                                    HashSet<Integer> selectedPositions2 = historyAdapter4.selectedPositions;
                                    if (selectedPositions2 != null) {
                                        selectedPositions2.add(Integer.valueOf(i3));
                                    }
                                }
                            }
                        }
                    }
                    // The new count goes out as event 10008 under key num, then the rows are
                    // redrawn.
                    Bundle bundle = new Bundle();
                    HistoryAdapter historyAdapter5 = this.adapter;
                    bundle.putInt("num", historyAdapter5.selectedPositions.size());
                    EventPoster.post(10008, bundle, EventBus.getDefault());
                    RecyclerView.Adapter adapter2 = this.adapter;
                    if (adapter2 != null) {
                        adapter2.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 10010:
                if (this.isShown) {
                    HistoryAdapter historyAdapter6 = this.adapter;
                    if (historyAdapter6.selectedPositions.size() > 0) {
                        // Builds the delete list in HashSet iteration order, not list order;
                        // requireNonNull throws if a selected row has no VideoFileData.
                        ArrayList<VideoFileData> dataEntityList = new ArrayList<>();
                        HistoryAdapter historyAdapter7 = this.adapter;
                        for (Integer pos : historyAdapter7.selectedPositions) {
                            ArrayList<TaskEntity> arrayList = this.datas;
                            VideoFileData videoFileData = arrayList.get(pos.intValue()).getVideoFileData();
                            Objects.requireNonNull(videoFileData);
                            dataEntityList.add(videoFileData);
                        }
                        // Without an attached context no dialog appears and the selection stays as
                        // it is.
                        Context context = getContext();
                        if (context != null) {
                            // Nothing is deleted here: tvNo gets ConfirmDialogDismissListener and
                            // tvYes gets BatchDeleteVideosClickListener with the collected files.
                            final BaseDialog dialog = new BaseDialog(context, R.layout.dialog_choose);
                            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(R.string.str_del_choose);
                            ((TextView) dialog.findViewById(R.id.tvNo)).setOnClickListener(new ConfirmDialogDismissListener(context, dialog));
                            ((TextView) dialog.findViewById(R.id.tvYes)).setOnClickListener(new BatchDeleteVideosClickListener(context, dialog, dataEntityList));
                            dialog.show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 10011:
                if (this.isShown) {
                    HistoryAdapter historyAdapter8 = this.adapter;
                    // Empties the selection, reports a count of 0 through event 10008, then
                    // redraws.
                    historyAdapter8.selectedPositions.clear();
                    Bundle bundle2 = new Bundle();
                    HistoryAdapter historyAdapter9 = this.adapter;
                    bundle2.putInt("num", historyAdapter9.selectedPositions.size());
                    EventPoster.post(10008, bundle2, EventBus.getDefault());
                    RecyclerView.Adapter adapter3 = this.adapter;
                    if (adapter3 != null) {
                        adapter3.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Updated before the reload below, so a hidden fragment stops acting on the gated events
        // at once.
        this.isShown = !hidden;
        // The list is emptied so that the reload fills it from scratch. The adapter is told at
        // once and redrawn again when the observer fires.
        if (!hidden) {
            datas.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            StoragePermissionHelper.readDbDataWithPermissionCheck(this);
        }
    }

    @Override
    @SuppressLint({"NoDelegateOnResumeDetector"})
    public void onResume() {
        super.onResume();
        // Loads on every resume by calling onPermissionGranted directly, without
        // StoragePermissionHelper; isShown is taken from isHidden afterwards because a resumed
        // fragment may still be hidden.
        onPermissionGranted();
        this.isShown = !isHidden();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The EventBus registration outlives onStop, so clearing the flag is what makes a stopped
        // fragment ignore the gated events.
        this.isShown = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SwipeRefreshLayout) findCachedViewById(R.id.srlHistory)).setColorSchemeResources(R.color.color_theme);
        ((SwipeRefreshLayout) findCachedViewById(R.id.srlHistory)).setOnRefreshListener(new DownloadRecordRefreshListener(this));
        this.adapter = new HistoryAdapter(this.datas, false);
        HistoryAdapter historyAdapter = this.adapter;
        // Row child clicks go to HistoryItemChildClickListener, which is given this fragment.
        historyAdapter.listener = new HistoryItemChildClickListener(this);
        RecyclerView rvHistory = (RecyclerView) findCachedViewById(R.id.rvHistory);
        rvHistory.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        RecyclerView rvHistory2 = (RecyclerView) findCachedViewById(R.id.rvHistory);
        rvHistory2.setAdapter(this.adapter);
        ((DownloadRecordViewModel) recordViewModelLazy.getValue()).recordData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                List list = (List) o;
                datas.clear();
                datas.addAll(list);
                videoFileList.clear();
                for (TaskEntity entity : datas) {
                    // The prefix test is case-sensitive: video/mp4 or audio/mpeg is kept,
                    // image/jpeg is skipped.
                    String type = entity.getVideoFileData().type;
                    // only video and audio entries are collected
                    if (!StringsKt.startsWith(type, "video", false)) {
                        String type2 = entity.getVideoFileData().type;
                        if (!StringsKt.startsWith(type2, "audio", false)) {
                            continue;
                        }
                    }
                    VideoFileData videoFileData = entity.getVideoFileData();
                    Objects.requireNonNull(videoFileData);
                    videoFileList.add(videoFileData);
                }
                // The placeholder goes in only when the user is not ad-free and the ad loader
                // allows ads; inserting at 0 shifts every record down one position.
                if (!AdAvailabilityChecker.isAdFree(getContext()) && MixedAdLoaderThird.shouldShowAds()) {
                    TaskEntity adItem = new TaskEntity();
                    adItem.setAdType(5);
                    datas.add(0, adItem);
                }
                // Selected positions index the old contents, so a reload clears them.
                adapter.selectedPositions.clear();
                // Ends any pull-to-refresh spinner, whichever path started the load.
                SwipeRefreshLayout srlHistory = (SwipeRefreshLayout) findCachedViewById(R.id.srlHistory);
                srlHistory.setRefreshing(false);
                RecyclerView.Adapter historyAdapter2 = adapter;
                if (historyAdapter2 != null) {
                    historyAdapter2.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns the cached view for id i, else looks it up under getView() and caches it; returns
     * null when there is no view, and a cached null is looked up again next time because get
     * yields null.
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

/*
 * Shows one user's IGTV videos in a three-column staggered grid with pull-to-refresh, paged
 * loading and a batch-selection mode. The user comes from the "user" argument read in onCreate,
 * and onCreateView asks the shared UserDetailViewModel for a page using the current cursor.
 * onViewCreated wires the adapter and three observers. The igtvData observer appends each page to
 * edges, which backs the adapter, and advances endCursor. The mediaData observer turns a loaded
 * media item into a DownloadMediaBean and then either queues a download or opens the player.
 * selectedKeys tracks the items picked in batch mode and drives the count shown on the batch
 * button.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.maincomponent.base.BaseFragment;
import com.obsavel.maincomponent.widget.RobotoMediumTextView;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.EdgeFelixVideoTimeline;
import com.obsavel.videodownload.mvvm.model.bean.IGTVCandidate;
import com.obsavel.videodownload.mvvm.model.bean.IGTVData;
import com.obsavel.videodownload.mvvm.model.bean.IGTVItem;
import com.obsavel.videodownload.mvvm.model.bean.IGTVMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.IGTVPreviewComment;
import com.obsavel.videodownload.mvvm.model.bean.IGTVUser;
import com.obsavel.videodownload.mvvm.model.bean.IGTVUserEdge;
import com.obsavel.videodownload.mvvm.model.bean.IGTVUserXX;
import com.obsavel.videodownload.mvvm.model.bean.IGTVVideoVersion;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.model.bean.UserIGTVBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapIGTVMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;
import com.obsavel.videodownload.mvvm.ui.adapter.UserIGTVAdapter;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

import app.request.BaseMessage;

import kotlin.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import app.ui.listeners.UserIgtvRefreshListener;
import app.ui.listeners.UserIgtvRetryListener;
import app.ui.listeners.ItemChildClickListener;
import app.ui.listeners.UserIgtvSelectClickListener;

import app.dialog.MainDialogs;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.download.VideoPhotoDownloadListener;
import app.download.DownloadTaskFactory;
import app.download.StoragePaths;

import kotlin.jvm.internal.Reflection;

import app.ad.Logger;

import ads2.InterstitialAdManager;

import analytics.Analytics;


import app.media.DebugConfig;

/**
 * IGTV列表
 */
public final class UserIGTVFragment extends BaseFragment {
    /**
     * Resolves UserDetailViewModel lazily from this fragment's own ViewModelStore, which is
     * reached through the FragmentOwnerProvider and ViewModelStoreProvider built in the
     * constructor.
     */
    public final Lazy viewModelLazy;
    /**
     * Kept between state messages so showLoadingDialog receives the current dialog back, and a
     * later DefaultMessage can dismiss it.
     */
    public Dialog loadingDialog;
    /**
     * Read from the "user" parcelable argument in onCreate. It is null when the fragment has no
     * arguments, and then no IGTV page is ever requested.
     */
    public User user;
    /**
     * Paging cursor sent with each request. It starts empty and is replaced by the page_info end
     * cursor after every non-empty page. It becomes null when page_info is missing.
     */
    public String endCursor;
    /**
     * Handed to the adapter in onViewCreated. Pages are appended to it, and it is cleared only
     * when a non-empty page arrives while endCursor is empty or null.
     */
    public List<IGTVUserEdge> edges;
    public UserIGTVAdapter adapter;
    /**
     * Views looked up by id through getCachedView. It is cleared in onDestroyView so views from a
     * destroyed hierarchy are not reused after the view is recreated.
     */
    public HashMap viewCache;

    public static final int DEFAULT_INDEX;
    /**
     * Keys of items chosen in batch mode. It stays null until the first addSelectedItem call
     * creates it, so every reader checks it for null.
     */
    public HashSet<String> selectedKeys;

    public UserIGTVFragment() {
        FragmentOwnerProvider ownerProvider = new FragmentOwnerProvider(this);
        // A null factory producer means the view model is built with the fragment's default
        // factory. Nothing is created until getViewModel first reads the lazy.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserDetailViewModel.class), new ViewModelStoreProvider(ownerProvider), null);
        edges = new ArrayList<>();
        endCursor = "";
    }

    /**
     * The first call creates the view model and later calls return that same instance, so it must
     * not be called before the fragment is attached.
     */
    public final UserDetailViewModel getViewModel() {
        return (UserDetailViewModel) viewModelLazy.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        user = args != null ? (User) args.getParcelable("user") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // The request is sent before the layout is inflated. On a first creation endCursor is
        // still empty, so the page returned will replace the list.
        if (user != null) {
            UserDetailViewModel viewModel = getViewModel();
            if (viewModel != null) {
                User currentUser = user;
                viewModel.loadUserIgtv(currentUser.getPk(), endCursor, true);
            }
        }
        // The returned view is not attached to the container here (attachToRoot is false), since
        // the fragment manager adds it to its container.
        return inflater.inflate(R.layout.fragment_user_dynamic, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views here makes getCachedView search the new hierarchy if the view
        // is created again.
        HashMap it = viewCache;
        if (it != null) {
            it.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((SwipeRefreshLayout) getCachedView(R.id.srlRefresh)).setColorSchemeResources(new int[]{R.color.color_theme});
        ((SwipeRefreshLayout) getCachedView(R.id.srlRefresh)).setOnRefreshListener((UserIgtvRefreshListener) (new UserIgtvRefreshListener(this)));
        // The adapter receives the fragment's edges list, and the observer below appends pages to
        // that list before calling notifyDataSetChanged.
        UserIGTVAdapter newAdapter = new UserIGTVAdapter(edges, false);
        adapter = newAdapter;
        // Load-more is enabled, triggers automatically near the end, is allowed even when the
        // first page does not fill the screen, and calls UserIgtvRetryListener to fetch the next
        // page.
        BaseLoadMoreModule loadMore = adapter.getLoadMoreModule();
        if (loadMore != null) {
            loadMore.setEnableLoadMore(true);
        }
        if (adapter != null && adapter.getLoadMoreModule() != null) {
            adapter.getLoadMoreModule().setAutoLoadMore(true);
        }
        if (adapter != null && adapter.getLoadMoreModule() != null) {
            adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        }
        if (adapter != null && adapter.getLoadMoreModule() != null) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(new UserIgtvRetryListener(this));
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        if (adapter != null) {
            adapter.setOnItemClickListener(new ItemChildClickListener(this));
        }
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rvRecyclerView);
        recyclerView.setAdapter((RecyclerView.Adapter) adapter);
        RecyclerView layoutTarget = (RecyclerView) getCachedView(R.id.rvRecyclerView);
        // Three spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL.
        layoutTarget.setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        RecyclerView animatorTarget = (RecyclerView) getCachedView(R.id.rvRecyclerView);
        animatorTarget.setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) getCachedView(R.id.rvRecyclerView)).setHasFixedSize(true);
        ((RelativeLayout) getCachedView(R.id.rlBatchDownload)).setOnClickListener((UserIgtvSelectClickListener) (new UserIgtvSelectClickListener(this)));
        // EmptyMessage shows the loading dialog, or reuses the one kept in loadingDialog.
        // DefaultMessage dismisses it and stops the refresh spinner. Any other message type is
        // ignored.
        getViewModel().state.observe((LifecycleOwner) getViewLifecycleOwner(), (Observer) (new Observer<BaseMessage>() {
            @Override
            public final void onChanged(BaseMessage msg) {
                if (msg instanceof BaseMessage.EmptyMessage) {
                    loadingDialog = MainDialogs.INSTANCE.showLoadingDialog(getContext(), loadingDialog);
                } else if (msg instanceof BaseMessage.DefaultMessage) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) getCachedView(R.id.srlRefresh);
                    refreshLayout.setRefreshing(false);
                }

            }
        }));
        UserDetailViewModel viewModel = getViewModel();
        if (viewModel != null) {
            LiveData igtvData = viewModel.getIgtvData();
            if (igtvData != null) {
                igtvData.observe((LifecycleOwner) getViewLifecycleOwner(), (Observer) (new Observer<UserIGTVBean>() {
                    @Override
                    public void onChanged(UserIGTVBean userIGTVBean) {
                        IGTVData data;
                        IGTVUser user;
                        EdgeFelixVideoTimeline timeline;
                        List pageEdges;
                        // Runs for every page result, including empty ones, so the spinner never
                        // stays on and load-more can fire again.
                        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) getCachedView(R.id.srlRefresh);
                        refreshLayout.setRefreshing(false);
                        if (adapter != null && adapter.getLoadMoreModule() != null) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }

                        boolean noEdges;
                        // Null-safe walk from data to user to timeline to edges. Any missing link
                        // leaves pageEdges null.
                        if (userIGTVBean != null && (data = userIGTVBean.getData()) != null && (user = data.getUser()) != null && (timeline = user.getEdge_felix_video_timeline()) != null) {
                            pageEdges = timeline.getEdges();
                        } else {
                            pageEdges = null;
                        }

                        // When pageEdges is null the second test is skipped by short-circuit.
                        // Otherwise the same chain is known to be non-null, so re-reading it
                        // cannot throw.
                        if (pageEdges == null || userIGTVBean.getData().getUser().getEdge_felix_video_timeline().getEdges().isEmpty()) {
                            noEdges = true;
                        } else {
                            noEdges = false;
                        }

                        // A missing or empty page ends paging, and the list is left as it was.
                        if (noEdges) {
                            if (adapter != null) {
                                BaseLoadMoreModule endLoader = adapter.getLoadMoreModule();

                                if (endLoader != null) {
                                    endLoader.loadMoreEnd(false);
                                }
                            }
                        } else {
                            // TextUtils.isEmpty is true for both "" and null, so the page starts a
                            // fresh list. For example, with an empty cursor a page of 12 edges
                            // gives 12 items; with cursor "abc" the next 12 are appended, giving
                            // 24.
                            if (TextUtils.isEmpty(endCursor)) {
                                edges.clear();
                                if (selectedKeys != null) {
                                    selectedKeys.clear();
                                }
                            }

                            // When page_info is absent the cursor becomes null. The next non-empty
                            // page is then treated as a first page and clears the list.
                            endCursor = userIGTVBean.getData().getUser().getEdge_felix_video_timeline().getPage_info() != null ? userIGTVBean.getData().getUser().getEdge_felix_video_timeline().getPage_info().getEnd_cursor() : null;
                            edges.addAll(userIGTVBean.getData().getUser().getEdge_felix_video_timeline().getEdges());
                            Boolean hasNextPage;
                            hasNextPage = userIGTVBean.getData().getUser().getEdge_felix_video_timeline().getPage_info() != null ? userIGTVBean.getData().getUser().getEdge_felix_video_timeline().getPage_info().getHas_next_page() : null;
                            // Only a non-null, true has_next_page keeps paging open. A null or
                            // false flag, or a missing page_info, ends it.
                            if (hasNextPage != null && userIGTVBean.getData().getUser().getEdge_felix_video_timeline().getPage_info().getHas_next_page()) {
                                if (adapter != null && adapter.getLoadMoreModule() != null) {
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            } else if (adapter != null) {
                                BaseLoadMoreModule endLoader = adapter.getLoadMoreModule();

                                if (endLoader != null) {
                                    endLoader.loadMoreEnd(false);
                                }
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Appended pages add edges without adding keys, so the all-selected flag
                        // can drop. For example, with 10 of 10 selected and then 10 more loaded,
                        // the count is 10 against 20, which is false.
                        if (isBatchMode()) {
                            UserDetailViewModel.loadingState.setValue(isAllSelected());
                        }
                    }
                }));
            }
        }
        UserDetailViewModel instance = getViewModel();
        LiveData mediaData;
        mediaData = instance != null ? instance.getMediaData() : null;
        // The media observer fires when a tapped item's media has loaded. Its isDownload flag
        // decides between downloading and watching.
        mediaData.observe((LifecycleOwner) getViewLifecycleOwner(), (Observer) (new Observer<WrapIGTVMediaBean>() {
            @Override
            public void onChanged(WrapIGTVMediaBean wrapIgtvMediaBean) {
                DownloadMediaBean downloadBean;
                try {

                    if (DebugConfig.isDebug) {
                        Thread currentThread = Thread.currentThread();
                        currentThread.getName();
                    }

                    // No wrapper or no media bean means there is nothing to show or save.
                    if ((wrapIgtvMediaBean != null ? wrapIgtvMediaBean.getMediaBean() : null) == null) {
                        return;
                    }

                    Collection items;
                    IGTVMediaBean igtvMediaBean;
                    boolean inSavePath;
                    if (wrapIgtvMediaBean != null && (igtvMediaBean = wrapIgtvMediaBean.getMediaBean()) != null) {
                        items = igtvMediaBean.getItems();
                    } else {
                        items = null;
                    }

                    // inSavePath is true when the item list is missing or empty, and then nothing
                    // below runs.
                    if (items != null && !items.isEmpty()) {
                        inSavePath = false;
                    } else {
                        inSavePath = true;
                    }

                    if (!inSavePath) {
                        IGTVMediaBean loadedBean = wrapIgtvMediaBean.getMediaBean();
                        // Only the first item of the loaded media is used.
                        IGTVItem mediaBean = (IGTVItem) loadedBean.getItems().get(0);

                        downloadBean = new DownloadMediaBean();
                        downloadBean.setMediaType(2);
                        if (mediaBean.getCaption() != null) {
                            downloadBean.setCaptionText(mediaBean.getCaption().getText());
                        }

                        // 把文本中匹配到的片段拼接起来作为标签
                        String cleanText;
                        // Runs only for a non-empty caption, so the label stays unset otherwise.
                        // The caption gets a trailing space before matching.
                        if (!TextUtils.isEmpty(downloadBean.getCaptionText())) {
                            Pattern labelPattern = Pattern.compile("");

                            String tempText = downloadBean.getCaptionText();
                            Matcher match = labelPattern.matcher(TextUtils.concat(new CharSequence[]{tempText, " "}).toString());
                            cleanText = "";

                            while (match.find()) {
                                cleanText = cleanText + match.group();
                            }
                            downloadBean.setLabel(cleanText);
                        }

                        // A null user, an empty version list or an empty candidate list below
                        // throws. The catch at the end then drops this result with no download or
                        // playback.
                        IGTVUserXX user = mediaBean.getUser();
                        downloadBean.setCaptionUserName(user.getUsername());
                        downloadBean.setCaptionUserAvatarUrl(user.getProfile_pic_url());

                        Collection previewComments;
                        if (mediaBean.getPreview_comments() != null) {
                            previewComments = mediaBean.getPreview_comments();
                        } else {
                            previewComments = null;
                        }
                        boolean empty;

                        if (previewComments != null && !previewComments.isEmpty()) {
                            empty = false;
                        } else {
                            empty = true;
                        }

                        if (!empty) {
                            // Each preview comment's text is added, in order, to the caption node
                            // list.
                            Iterator previewCommentsZ = mediaBean.getPreview_comments().iterator();

                            while (previewCommentsZ.hasNext()) {
                                IGTVPreviewComment preview = (IGTVPreviewComment) previewCommentsZ.next();
                                downloadBean.getCaptionNodeList().add(preview.getText());
                            }
                        }

                        // The single video entry uses the first video version's URL as its path
                        // and the first image candidate's URL as its thumbnail.
                        WrapVideoFileData mediaBean2 = new WrapVideoFileData();
                        mediaBean2.type = "video";
                        mediaBean2.path = ((IGTVVideoVersion) mediaBean.getVideo_versions().get(0)).getUrl();
                        mediaBean2.videoImageUrl = ((IGTVCandidate) mediaBean.getImage_versions2().getCandidates().get(0)).getUrl();

                        if (mediaBean.getCaption() != null) {
                            mediaBean2.postCaption = mediaBean.getCaption().getText();
                        }
                        // postLabel is built from postCaption the same way the bean's label is
                        // built from its caption text.
                        if (mediaBean2.postCaption != null && mediaBean2.postCaption.length() != 0) {
                            empty = false;
                        } else {
                            empty = true;
                        }
                        if (!empty) {
                            Pattern labelPattern = Pattern.compile("");
                            String tempCaption = TextUtils.concat(new CharSequence[]{mediaBean2.postCaption, " "}).toString();
                            Matcher match = labelPattern.matcher(tempCaption);
                            cleanText = "";

                            while (match.find()) {
                                cleanText = cleanText + match.group();
                            }
                            mediaBean2.postLabel = cleanText;
                        }
                        downloadBean.getMediaBeanList().add(mediaBean2);

                        if (wrapIgtvMediaBean.isDownload()) {
                            // Nothing is queued unless the fragment is still attached to an
                            // activity.
                            if (getLifecycleActivity() != null) {
                                Analytics.getInstance(getContext()).logEvent("BATCH_DOWNLOADER_CLICK_DOWNLOAD", "批量下载点击下载");
                                // The one-element list is queued into the shared save path, with a
                                // listener tagged for IGTV.
                                DownloadTaskFactory.instance.enqueueMedia(Arrays.asList(downloadBean), StoragePaths.INSTANCE.getSavePath(), new VideoPhotoDownloadListener(ShareTarget.IGTV, null, 2), null);
                                // Starts the service that observes downloads as a foreground
                                // service, so it can keep running while the download proceeds.
                                ContextCompat.startForegroundService(requireActivity(), new Intent(getLifecycleActivity(), DownloadObserveService.class));
                                // DownloadInfoActivity opens directly only when no interstitial is
                                // shown.
                                if (!InterstitialAdManager.instance.showDownloadCompleteAd(getLifecycleActivity())) {
                                    DownloadInfoActivity.start(getLifecycleActivity());
                                }
                            }
                        } else {
                            Analytics.getInstance(getContext()).logEvent("IGTV_CLICK_WATCH", "");
                            // The player receives the same file entries that a download would have
                            // saved.
                            ArrayList<VideoFileData> mediaFileList = new ArrayList<>();
                            mediaFileList.addAll(downloadBean.getMediaBeanList());
                            // VideoPhotoActivity opens only when showPlayCompleteAd reports that
                            // no ad was shown.
                            if (!InterstitialAdManager.showPlayCompleteAd(InterstitialAdManager.instance, getLifecycleActivity(), null, mediaFileList, null, ShareTarget.FEED, 8)) {
                                VideoPhotoActivity.start(getContext(), mediaFileList, ShareTarget.IGTV);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any failure while building the bean ends here. In debug builds the message
                    // is logged, and the stack trace is always printed.
                    String logMessage = new StringBuilder("=======进入catch： ").append(e.getMessage()).toString();
                    if (DebugConfig.isDebug && logMessage != null) {
                        Logger.log(logMessage);
                    }

                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Compares only the counts, not which keys are present. For example, 3 keys and 3 edges gives
     * true, 2 of 3 gives false, and a null or empty set gives false even when there are no edges.
     */
    public final boolean isAllSelected() {
        boolean allSelected;
        if (selectedKeys == null || selectedKeys != null && selectedKeys.size() == 0) {
            allSelected = false;
        } else {
            if (selectedKeys.size() == edges.size()) {
                allSelected = true;
            } else {
                allSelected = false;
            }
        }

        return allSelected;
    }

    /**
     * Batch mode lives in the adapter's flag, so it reads as false until onViewCreated has created
     * the adapter.
     */
    public final boolean isBatchMode() {
        boolean batchMode;
        if (adapter != null && adapter.batchMode) {
            batchMode = true;
        } else {
            batchMode = false;
        }

        return batchMode;
    }

    /**
     * Switching in either direction clears the selection. Visibility 0 is View.VISIBLE and 8 is
     * View.GONE.
     */
    public final void setBatchMode(boolean isBatchMode) {
        if (adapter != null) {
            adapter.batchMode = isBatchMode;
        }

        if (selectedKeys != null) {
            selectedKeys.clear();
        }

        Context it;
        Object[] formatArgs;
        RobotoMediumTextView batchContent;
        if (isBatchMode) {
            RelativeLayout batchLayout = (RelativeLayout) getCachedView(R.id.rlBatchDownload);
            batchLayout.setVisibility(0);
            it = getContext();
            if (it != null) {
                batchContent = (RobotoMediumTextView) getCachedView(R.id.tvBatchContent);
                String format = it.getResources().getString(R.string.str_download);
                // The selection was just cleared, so the count shown is always 0 at this point.
                formatArgs = new Object[]{String.valueOf(selectedKeys != null ? selectedKeys.size() : 0)};
                String msg = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
                batchContent.setText((CharSequence) msg);
            }
        } else {
            RelativeLayout batchLayout = (RelativeLayout) getCachedView(R.id.rlBatchDownload);
            batchLayout.setVisibility(8);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Because selectedKeys is a HashSet, adding a key already present leaves the count unchanged.
     * The button text is refreshed from the set's size after each call.
     */
    public final void addSelectedItem(String key) {
        if (this.selectedKeys == null) {
            this.selectedKeys = new HashSet();
        }

        if (selectedKeys != null) {
            selectedKeys.add(key);
        }

        Context it = getContext();
        if (it != null) {
            RobotoMediumTextView batchContent = (RobotoMediumTextView) getCachedView(R.id.tvBatchContent);
            String format = it.getResources().getString(R.string.str_download);
            Object[] formatArgs = new Object[]{String.valueOf(selectedKeys != null ? selectedKeys.size() : 0)};
            String msg = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
            batchContent.setText((CharSequence) msg);
        }

    }

    /**
     * Does nothing when no item has ever been added, since the set is still null. Removing an
     * absent key keeps the same count.
     */
    public final void removeSelectedItem(String key) {
        if (this.selectedKeys != null) {
            if (selectedKeys != null) {
                selectedKeys.remove(key);
            }

            Context it = getContext();
            if (it != null) {
                RobotoMediumTextView batchContent = (RobotoMediumTextView) getCachedView(R.id.tvBatchContent);
                String format = it.getResources().getString(R.string.str_download);
                Object[] formatArgs = new Object[]{String.valueOf(selectedKeys != null ? selectedKeys.size() : 0)};
                String msg = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
                batchContent.setText((CharSequence) msg);
            }
        }

    }

    /**
     * Returns null when the fragment has no view, and callers cast and dereference the result, so
     * they must run while the view exists.
     */
    public View getCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View cached = (View) viewCache.get(viewId);
        if (cached == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            View found = root.findViewById(viewId);
            // A null result from findViewById is stored too, but a stored null counts as a miss,
            // so the next call searches again.
            viewCache.put(viewId, found);
            cached = found;
        }

        return cached;
    }

    static {
        DEFAULT_INDEX = 0;
    }
}

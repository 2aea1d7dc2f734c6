/*
 * Screen that shows one user's reels media in a three-column staggered grid, using the "userId"
 * and "title" extras. onCreate wires the header, pull-to-refresh, selection button and
 * batch-download bar to listener classes and sets up the adapter's load-more behavior. It then
 * observes two LiveData streams on a lazily created view model before asking that view model to
 * load. The state stream drives the loading dialog and the refresh spinner, and the reelsMedia
 * stream refills the shared mediaItems list. setBatchMode and onBackPressed together switch the
 * adapter into and out of selection mode.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.maincomponent.widget.RobotoMediumTextView;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem;
import com.obsavel.videodownload.mvvm.ui.adapter.UserStoryReelsDetailAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.UserStoryReelsDetailViewModel;

import app.dialog.MainDialogs;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import app.listener.StoryReelsBackClickListener;
import app.listener.StoryReelsBatchDownloadListener;
import app.listener.StoryReelsEnterSelectionListener;
import listener.StoryReelsItemClickListener;
import app.listener.StoryReelsRefreshListener;

import app.request.BaseMessage;

import storysaver.ins.fb.twitter.videodownloader.R;



public final class UserStoryReelsDetailActivity extends BaseActivity {
    public static final int defaultIndex = 0;
    public HashMap viewCache;
    /**
     * Resolved on the first getViewModel call. The store getter supplies this activity's
     * ViewModelStore and the factory getter supplies its default factory, so later calls return
     * the same instance while that store lives.
     */
    public final Lazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(UserStoryReelsDetailViewModel.class), new ViewModelStoreGetter(this), new ViewModelFactoryGetter(this));
    public String userId;
    /**
     * Handed to the adapter in onCreate. The reelsMedia observer clears and refills this list in
     * place instead of assigning a new one.
     */
    public List<ReelsMediaItem> mediaItems = new ArrayList();
    public UserStoryReelsDetailAdapter adapter;
    public String title;
    public Dialog loadingDialog;
    public HashSet<DownloadMediaBean> selectedMedia;
    /**
     * The adapter flag, the batch-download bar (0 is VISIBLE, 8 is GONE) and the back icon change
     * together: a close icon while selecting, a back arrow otherwise. The final full redraw makes
     * items rebind under the new flag.
     */
    public final void setBatchMode(boolean enabled) {
        UserStoryReelsDetailAdapter userStoryReelsDetailAdapter = this.adapter;
        if (userStoryReelsDetailAdapter != null) {
            userStoryReelsDetailAdapter.selectMode = enabled;
        }
        if (enabled) {
            RelativeLayout relativeLayout = (RelativeLayout) getCachedView(R.id.rlBatchDownload);
            relativeLayout.setVisibility(0);
            ((ImageView) getCachedView(R.id.ivHighLightReelsDetailBack)).setImageResource(R.drawable.ic_story_close);
        } else {
            RelativeLayout relativeLayout2 = (RelativeLayout) getCachedView(R.id.rlBatchDownload);
            relativeLayout2.setVisibility(8);
            ((ImageView) getCachedView(R.id.ivHighLightReelsDetailBack)).setImageResource(R.drawable.ic_tab_back);
        }
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        UserStoryReelsDetailAdapter userStoryReelsDetailAdapter = this.adapter;
        // While selecting, back only leaves selection mode. With no adapter, or outside selection
        // mode, it closes the screen as usual.
        if (userStoryReelsDetailAdapter == null || !userStoryReelsDetailAdapter.selectMode) {
            super.onBackPressed();
        } else {
            setBatchMode(false);
        }
    }

    /**
     * Creates the map on first use, then looks each id up once and reuses the result. A null
     * lookup is stored too, but get returns null again, so the next call searches afresh.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        BaseLoadMoreModule loadMoreLoader;
        BaseLoadMoreModule loadMoreLoader2;
        super.onCreate(bundle);
        setContentView(R.layout.activity_high_light_reels_detail);
        // Passed unchanged to loadReelsMedia at the end of onCreate, and may be null if the extra
        // is missing.
        this.userId = getIntent().getStringExtra("userId");
        String stringExtra = getIntent().getStringExtra("title");
        this.title = stringExtra;
        // A null title, or a blank one, keeps the layout's own header text.
        if (!(stringExtra == null || StringsKt.isBlank(stringExtra))) {
            RobotoMediumTextView robotoMediumTextView = (RobotoMediumTextView) getCachedView(R.id.tvHighLightReelsDetailFullName);
            robotoMediumTextView.setText(this.title);
        }
        ((ImageView) getCachedView(R.id.ivHighLightReelsDetailBack)).setOnClickListener(new StoryReelsBackClickListener(this));
        ((SwipeRefreshLayout) getCachedView(R.id.srlRefresh)).setColorSchemeResources(R.color.color_theme);
        ((SwipeRefreshLayout) getCachedView(R.id.srlRefresh)).setOnRefreshListener(new StoryReelsRefreshListener(this));
        ((ImageView) getCachedView(R.id.ivHighLightReelsDownload)).setOnClickListener(new StoryReelsEnterSelectionListener(this));
        UserStoryReelsDetailAdapter userStoryReelsDetailAdapter = new UserStoryReelsDetailAdapter(this.mediaItems, false);
        this.adapter = userStoryReelsDetailAdapter;
        // Load-more is enabled, set to fire automatically near the end of the list, and allowed
        // even when the first page does not fill the screen.
        if (userStoryReelsDetailAdapter != null && (loadMoreLoader2 = userStoryReelsDetailAdapter.getLoadMoreModule()) != null) {
            loadMoreLoader2.setEnableLoadMore(true);
        }
        UserStoryReelsDetailAdapter userStoryReelsDetailAdapter2 = this.adapter;
        if (!(userStoryReelsDetailAdapter2 == null || (loadMoreLoader = userStoryReelsDetailAdapter2.getLoadMoreModule()) == null)) {
            loadMoreLoader.setAutoLoadMore(true);
        }
        UserStoryReelsDetailAdapter userStoryReelsDetailAdapter3 = this.adapter;
        if (!(userStoryReelsDetailAdapter3 == null || (loadMoreLoader = userStoryReelsDetailAdapter3.getLoadMoreModule()) == null)) {
            loadMoreLoader.setEnableLoadMoreIfNotFullPage(true);
        }
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rvRecyclerView);
        recyclerView.setAdapter(this.adapter);
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.rvRecyclerView);
        // Three spans; orientation 1 is vertical scrolling.
        recyclerView2.setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        RecyclerView recyclerView3 = (RecyclerView) getCachedView(R.id.rvRecyclerView);
        recyclerView3.setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) getCachedView(R.id.rvRecyclerView)).setHasFixedSize(true);
        UserStoryReelsDetailAdapter userStoryReelsDetailAdapter4 = this.adapter;
        if (userStoryReelsDetailAdapter4 != null) {
            userStoryReelsDetailAdapter4.setOnItemClickListener(new StoryReelsItemClickListener(this));
        }
        ((RelativeLayout) getCachedView(R.id.rlBatchDownload)).setOnClickListener(new StoryReelsBatchDownloadListener(this));
        // EmptyMessage shows the loading dialog, passing in the current dialog and keeping
        // whatever is returned. DefaultMessage dismisses the dialog and stops the pull-to-refresh
        // spinner. Other message types are ignored.
        getViewModel().state.observe(this, new Observer() {
            @Override
            public final void onChanged(Object value) {
                BaseMessage baseMessage = (BaseMessage) value;
                if (baseMessage instanceof BaseMessage.EmptyMessage) {
                    UserStoryReelsDetailActivity userStoryReelsDetailActivity = UserStoryReelsDetailActivity.this;
                    userStoryReelsDetailActivity.loadingDialog = MainDialogs.INSTANCE.showLoadingDialog(userStoryReelsDetailActivity, userStoryReelsDetailActivity.loadingDialog);
                } else if (baseMessage instanceof BaseMessage.DefaultMessage) {
                    Dialog dialog = UserStoryReelsDetailActivity.this.loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) UserStoryReelsDetailActivity.this.getCachedView(R.id.srlRefresh);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Each emission replaces the whole list. The spinner stops, load-more is re-enabled,
        // mediaItems is cleared and refilled (a null list leaves it empty), load-more is marked
        // finished with loadMoreEnd(false), and the adapter redraws. For example, a refresh that
        // returns 12 items after 30 were shown leaves exactly 12.
        getViewModel().reelsMedia.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                BaseLoadMoreModule loadMoreLoader2;
                List<? extends ReelsMediaItem> list = (List) value;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) UserStoryReelsDetailActivity.this.getCachedView(R.id.srlRefresh);
                swipeRefreshLayout.setRefreshing(false);
                UserStoryReelsDetailAdapter userStoryReelsDetailAdapter = UserStoryReelsDetailActivity.this.adapter;
                if (userStoryReelsDetailAdapter != null) {
                    BaseLoadMoreModule loadMoreLoader = userStoryReelsDetailAdapter.getLoadMoreModule();
                    if (loadMoreLoader != null) {
                        loadMoreLoader.setEnableLoadMore(true);
                    }
                }
                UserStoryReelsDetailActivity.this.mediaItems.clear();
                if (list != null) {
                    UserStoryReelsDetailActivity.this.mediaItems.addAll(list);
                }
                UserStoryReelsDetailAdapter userStoryReelsDetailAdapter2 = UserStoryReelsDetailActivity.this.adapter;
                if (userStoryReelsDetailAdapter2 != null && (loadMoreLoader2 = userStoryReelsDetailAdapter2.getLoadMoreModule()) != null) {
                    loadMoreLoader2.loadMoreEnd(false);
                }
                RecyclerView.Adapter adapter = UserStoryReelsDetailActivity.this.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Starts loading only after both observers are attached.
        getViewModel().loadReelsMedia(this.userId, true);
    }

    /**
     * The first call creates the view model through the lazy holder; later calls return the same
     * instance.
     */
    public final UserStoryReelsDetailViewModel getViewModel() {
        return (UserStoryReelsDetailViewModel) this.viewModel.getValue();
    }
}

/*
 * Shows one user's stories in a three-column staggered grid and that user's highlight reels in a
 * horizontal strip above it. onCreate reads the user from the "user" argument, onCreateView asks
 * the fragment-scoped UserDetailViewModel to load stories for that user's pk, and onViewCreated
 * builds both adapters and observes three LiveData streams: state shows or dismisses the loading
 * dialog, story data refills storyItems, and reels data refills trayEdges. Each adapter wraps one
 * of those lists directly, so observers change the list in place and then call
 * notifyDataSetChanged. Batch mode switches check boxes on the story adapter and shows the batch
 * download bar. View lookups go through findViewCached, whose cache lives only as long as the
 * current view.
 */
package com.dralara.storysaverforinstagram.mvvm.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.maincomponent.base.BaseFragment;
import com.obsavel.videodownload.mvvm.model.bean.Data;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.EdgeHighlightReels;
import com.obsavel.videodownload.mvvm.model.bean.EdgeX;
import com.obsavel.videodownload.mvvm.model.bean.ReelsMedia;
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem;
import com.obsavel.videodownload.mvvm.model.bean.TrayEdgeHighLightReelsUser;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.model.bean.UserDetailReelsBean;
import com.obsavel.videodownload.mvvm.model.bean.UserStoryBean;
import com.obsavel.videodownload.mvvm.model.bean.UserTrayEdgeHighLightReelsData;
import com.obsavel.videodownload.mvvm.ui.adapter.UserStoryAdapter;
import com.obsavel.videodownload.mvvm.ui.adapter.UserTrayEdgeAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

import app.request.BaseMessage;
import app.story.ui.BatchDownloadClickListener;
import app.story.ui.StoryItemClickListener;
import app.story.ui.StoryReelClickListener;
import app.story.ui.StoryRefreshListener;
import app.story.ui.UserStoryLoader;
import app.dialog.MainDialogs;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import storysaver.ins.fb.twitter.videodownloader.R;


public final class UserStoryFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Media picked in batch mode; it is emptied on every batch mode switch, and its size is
     * compared with storyItems to decide whether everything is selected.
     */
    public HashSet<DownloadMediaBean> selectedMedia;
    /**
     * Loading dialog shown while the view model reports loading; it is reused across shows and
     * dismissed and cleared when the view goes away.
     */
    public Dialog loadingDialog;
    /**
     * Resolved on first getViewModel call, not at construction, because the fragment's
     * ViewModelStore is only read when the lazy value is first requested.
     */
    public final Lazy viewModelLazy;
    /**
     * Id-to-view cache for findViewCached; it is created on first lookup and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;
    public User user;
    public UserTrayEdgeAdapter trayAdapter;
    public UserStoryAdapter storyAdapter;
    /**
     * The same list instance is handed to storyAdapter, so it must be changed in place, never
     * reassigned, or the adapter would keep showing the old list.
     */
    public List<ReelsMediaItem> storyItems = new ArrayList();
    /**
     * Shared in the same way with trayAdapter; observers clear and refill it rather than replacing
     * it.
     */
    public List<EdgeX> trayEdges = new ArrayList();

    /**
     * The store producer chain makes the view model belong to this fragment's own ViewModelStore;
     * passing null as the factory leaves creation to the default factory.
     */
    public UserStoryFragment() {
        FragmentOwnerProducer fragmentOwnerProducer = new FragmentOwnerProducer(this);
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserDetailViewModel.class), new ViewModelStoreProducer(fragmentOwnerProducer), null);
    }

    /**
     * True only when at least one item is selected and the selection count equals the number of
     * story items.
     */
    public final boolean isAllSelected() {
        HashSet<DownloadMediaBean> hashSet = this.selectedMedia;
        // The empty check comes first, so an empty story list with an empty selection gives false
        // rather than "all of zero selected".
        if (hashSet == null || (hashSet != null && hashSet.size() == 0)) {
            return false;
        }
        HashSet<DownloadMediaBean> hashSet2 = this.selectedMedia;
        // Example: 3 selected with 3 story items gives true, 2 of 3 gives false; only counts are
        // compared, not which items.
        return hashSet2 != null && hashSet2.size() == this.storyItems.size();
    }

    /**
     * False until onViewCreated has created the adapter.
     */
    public final boolean isBatchMode() {
        UserStoryAdapter userStoryAdapter = this.storyAdapter;
        return userStoryAdapter != null && userStoryAdapter.showCheck;
    }

    /**
     * Turns batch mode on or off; it reads rlBatchDownload and uses the result directly, so call
     * it only while the fragment's view exists.
     */
    public final void setBatchMode(boolean z) {
        UserStoryAdapter userStoryAdapter = this.storyAdapter;
        if (userStoryAdapter != null) {
            userStoryAdapter.showCheck = z;
        }
        // The selection is emptied both when entering and when leaving, so each batch session
        // starts with nothing picked.
        HashSet<DownloadMediaBean> hashSet = this.selectedMedia;
        if (hashSet != null) {
            hashSet.clear();
        }
        if (z) {
            RelativeLayout relativeLayout = (RelativeLayout) findViewCached(R.id.rlBatchDownload);
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout relativeLayout2 = (RelativeLayout) findViewCached(R.id.rlBatchDownload);
            relativeLayout2.setVisibility(View.GONE);
        }
        // A full refresh is needed because every cell's check box visibility depends on showCheck.
        UserStoryAdapter userStoryAdapter2 = this.storyAdapter;
        if (userStoryAdapter2 != null) {
            userStoryAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * user stays null when there are no arguments or no "user" entry, and then no story load is
     * started.
     */
    @Override
    public void onCreate(Bundle bundle) {
        User user;
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            user = (User) arguments.getParcelable("user");
        } else {
            user = null;
        }
        this.user = user;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The load starts before the layout is inflated; its results are delivered once
        // onViewCreated attaches observers, because LiveData hands its latest value to a new
        // active observer.
        if (this.user != null) {
            UserDetailViewModel viewModel = getViewModel();
            Context context = getContext();
            User user = this.user;
            viewModel.loadUserStory(context, user.getPk(), true);
        }
        View inflate = layoutInflater.inflate(R.layout.fragment_user_tray, viewGroup, false);
        return inflate;
    }

    /**
     * Dismissing the dialog and emptying the cache keeps nothing tied to the destroyed view
     * hierarchy; a later view repopulates the cache on demand.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Wires both lists and their adapters, then subscribes to the view model using the view
     * lifecycle, so observers stop when the view is destroyed.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewCached(R.id.srlRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_theme);
        SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) findViewCached(R.id.srlRefresh);
        // Pull-to-refresh goes through StoryRefreshListener, which receives this fragment.
        swipeRefreshLayout2.setOnRefreshListener(new StoryRefreshListener(this));
        this.trayAdapter = new UserTrayEdgeAdapter(this.trayEdges);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rvRecyclerViewTop);
        recyclerView.setAdapter(this.trayAdapter);
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.rvRecyclerViewTop);
        // Highlight reels scroll horizontally in a single row.
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        RecyclerView recyclerView3 = (RecyclerView) findViewCached(R.id.rvRecyclerViewTop);
        recyclerView3.setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findViewCached(R.id.rvRecyclerViewTop)).setHasFixedSize(true);
        UserTrayEdgeAdapter trayEdgeAdapter = this.trayAdapter;
        if (trayEdgeAdapter != null) {
            trayEdgeAdapter.setOnItemClickListener(new StoryReelClickListener(this));
        }
        // Check boxes start hidden; setBatchMode later flips showCheck.
        this.storyAdapter = new UserStoryAdapter(this.storyItems, false);
        UserStoryAdapter storyAdapter = this.storyAdapter;
        if (storyAdapter != null) {
            storyAdapter.setOnItemClickListener(new StoryItemClickListener(this));
        }
        UserStoryAdapter storyAdapter2 = this.storyAdapter;
        if (storyAdapter2 != null) {
            // Load more is enabled with automatic triggering and a clickable end footer; the load
            // request itself goes to UserStoryLoader.
            BaseLoadMoreModule loader = storyAdapter2.getLoadMoreModule();
            if (loader != null) {
                loader.setEnableLoadMore(true);
            }
        }
        UserStoryAdapter storyAdapter3 = this.storyAdapter;
        if (storyAdapter3 != null) {
            BaseLoadMoreModule loader2 = storyAdapter3.getLoadMoreModule();
            if (loader2 != null) {
                loader2.setAutoLoadMore(true);
            }
        }
        UserStoryAdapter storyAdapter4 = this.storyAdapter;
        if (storyAdapter4 != null) {
            BaseLoadMoreModule loader3 = storyAdapter4.getLoadMoreModule();
            if (loader3 != null) {
                loader3.setEnableLoadMoreEndClick(true);
            }
        }
        UserStoryAdapter storyAdapter5 = this.storyAdapter;
        if (storyAdapter5 != null) {
            BaseLoadMoreModule loader4 = storyAdapter5.getLoadMoreModule();
            if (loader4 != null) {
                loader4.setOnLoadMoreListener(new UserStoryLoader(this));
            }
        }
        UserStoryAdapter storyAdapter6 = this.storyAdapter;
        if (storyAdapter6 != null) {
            BaseLoadMoreModule loader5 = storyAdapter6.getLoadMoreModule();
            if (loader5 != null) {
                loader5.setEnableLoadMore(true);
            }
        }
        RecyclerView recyclerView4 = (RecyclerView) findViewCached(R.id.rvRecyclerView);
        recyclerView4.setAdapter(this.storyAdapter);
        RecyclerView recyclerView5 = (RecyclerView) findViewCached(R.id.rvRecyclerView);
        // Three columns, scrolling vertically.
        recyclerView5.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL));
        RecyclerView recyclerView6 = (RecyclerView) findViewCached(R.id.rvRecyclerView);
        recyclerView6.setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findViewCached(R.id.rvRecyclerView)).setHasFixedSize(true);
        ((RelativeLayout) findViewCached(R.id.rlBatchDownload)).setOnClickListener(new BatchDownloadClickListener(this));
        // Only two message kinds are handled: EmptyMessage shows the loading dialog and
        // DefaultMessage dismisses it and stops the refresh spinner; any other kind is ignored.
        LiveData<BaseMessage> liveData = getViewModel().state;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        liveData.observe(viewLifecycleOwner, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                BaseMessage baseMessage = (BaseMessage) obj;
                if (baseMessage instanceof BaseMessage.EmptyMessage) {
                    UserStoryFragment userStoryFragment = UserStoryFragment.this;
                    // The existing dialog is passed in and the returned one stored, so repeated
                    // loading messages go through the same field.
                    userStoryFragment.loadingDialog = MainDialogs.INSTANCE.showLoadingDialog(userStoryFragment.getContext(), userStoryFragment.loadingDialog);
                } else if (baseMessage instanceof BaseMessage.DefaultMessage) {
                    Dialog dialog = UserStoryFragment.this.loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) UserStoryFragment.this.findViewCached(R.id.srlRefresh);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // The story observer is attached only if the view model returns a LiveData here.
        LiveData<UserStoryBean> storyData = getViewModel().getStoryData();
        if (storyData != null) {
            storyData.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object obj) {
                    UserStoryBean userStoryBean = (UserStoryBean) obj;
                    // The spinner is stopped and load more re-enabled on every result, including
                    // empty ones.
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) UserStoryFragment.this.findViewCached(R.id.srlRefresh);
                    boolean z = false;
                    swipeRefreshLayout.setRefreshing(false);
                    UserStoryAdapter storyAdapter = UserStoryFragment.this.storyAdapter;
                    if (storyAdapter != null) {
                        BaseLoadMoreModule loader = storyAdapter.getLoadMoreModule();
                        if (loader != null) {
                            loader.setEnableLoadMore(true);
                        }
                    }
                    Data data;
                    List<ReelsMedia> reelsMedia;
                    if (userStoryBean == null || (data = userStoryBean.getData()) == null) {
                        reelsMedia = null;
                    } else {
                        reelsMedia = data.getReels_media();
                    }
                    // Only the first ReelsMedia entry is used; for example, with two entries where
                    // the first has 5 items, storyItems becomes those 5 and the second entry is
                    // ignored.
                    if (reelsMedia != null && (!userStoryBean.getData().getReels_media().isEmpty())) {
                        List<ReelsMediaItem> items = ((ReelsMedia) userStoryBean.getData().getReels_media().get(0)).getItems();
                        if (!(items == null || items.isEmpty())) {
                            z = true;
                        }
                        // When that first entry has no items, storyItems keeps its previous
                        // contents, but the adapter is still notified below.
                        if (z) {
                            UserStoryFragment.this.storyItems.clear();
                            UserStoryFragment.this.storyItems.addAll(((ReelsMedia) userStoryBean.getData().getReels_media().get(0)).getItems());
                            UserStoryAdapter storyAdapter2 = UserStoryFragment.this.storyAdapter;
                            if (storyAdapter2 != null) {
                                BaseLoadMoreModule loader2 = storyAdapter2.getLoadMoreModule();
                                if (loader2 != null) {
                                    // After filling the list the module is told there is nothing
                                    // further to load.
                                    loader2.loadMoreEnd(false);
                                }
                            }
                        }
                    }
                    UserStoryAdapter storyAdapter3 = UserStoryFragment.this.storyAdapter;
                    if (storyAdapter3 != null) {
                        storyAdapter3.notifyDataSetChanged();
                    }
                    // In batch mode the all-selected flag is recomputed against the new item count
                    // and posted to the static loadingState LiveData.
                    if (UserStoryFragment.this.isBatchMode()) {
                        UserDetailViewModel.loadingState.setValue(Boolean.valueOf(UserStoryFragment.this.isAllSelected()));
                    }
                }
            });
        }
        // Highlight reels follow the same pattern as stories, read through data, user and
        // edge_highlight_reels.
        getViewModel().getReelsData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object obj) {
                UserDetailReelsBean userDetailReelsBean = (UserDetailReelsBean) obj;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) UserStoryFragment.this.findViewCached(R.id.srlRefresh);
                boolean z = false;
                swipeRefreshLayout.setRefreshing(false);
                UserTrayEdgeAdapter userTrayEdgeAdapter = UserStoryFragment.this.trayAdapter;
                if (userTrayEdgeAdapter != null) {
                    BaseLoadMoreModule loader = userTrayEdgeAdapter.getLoadMoreModule();
                    if (loader != null) {
                        loader.setEnableLoadMore(true);
                    }
                }
                UserTrayEdgeHighLightReelsData data;
                TrayEdgeHighLightReelsUser user;
                EdgeHighlightReels edge_highlight_reels;
                List list = null;
                // Any null link in that chain leaves list null, so trayEdges is left unchanged.
                if (userDetailReelsBean != null && (data = userDetailReelsBean.getData()) != null && (user = data.getUser()) != null && (edge_highlight_reels = user.getEdge_highlight_reels()) != null) {
                    list = edge_highlight_reels.getEdges();
                }
                if (list != null) {
                    List<EdgeX> edges = userDetailReelsBean.getData().getUser().getEdge_highlight_reels().getEdges();
                    // A null or empty edge list also leaves the previous highlights in place.
                    if (!(edges == null || edges.isEmpty())) {
                        z = true;
                    }
                    if (z) {
                        UserStoryFragment.this.trayEdges.clear();
                        UserStoryFragment.this.trayEdges.addAll(userDetailReelsBean.getData().getUser().getEdge_highlight_reels().getEdges());
                        UserTrayEdgeAdapter userTrayEdgeAdapter2 = UserStoryFragment.this.trayAdapter;
                        if (userTrayEdgeAdapter2 != null) {
                            BaseLoadMoreModule loader2 = userTrayEdgeAdapter2.getLoadMoreModule();
                            if (loader2 != null) {
                                loader2.loadMoreEnd(false);
                            }
                        }
                    }
                }
                // Notified in every case, even when nothing was replaced.
                UserTrayEdgeAdapter userTrayEdgeAdapter3 = UserStoryFragment.this.trayAdapter;
                if (userTrayEdgeAdapter3 != null) {
                    userTrayEdgeAdapter3.notifyDataSetChanged();
                }
            }
        });
    }

    // Looks up views by id and caches them until the view is destroyed.
    public View findViewCached(int i) {
        // The map is created on first use and again after nothing has set it; onDestroyView only
        // empties it.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            // With no view yet or anymore, null is returned and nothing is cached for that id.
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A null result from findViewById is stored too, but the null check above makes the
            // next call look it up again.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * The first call creates the view model in this fragment's store; later calls return the same
     * instance.
     */
    public final UserDetailViewModel getViewModel() {
        return (UserDetailViewModel) this.viewModelLazy.getValue();
    }
}

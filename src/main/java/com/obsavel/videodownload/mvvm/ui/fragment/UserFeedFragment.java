/*
 * Shows one user's feed items in a three-column staggered grid, with pull-to-refresh, automatic
 * paging and a batch-selection mode. onCreate reads the user from the arguments, onCreateView asks
 * the view model for a page using nextMaxId as the cursor, and onViewCreated builds the list, its
 * listeners and two LiveData observers. The feed observer appends each new page to the items list
 * handed to the adapter, then stores the page's cursor so the next load continues from it. An
 * empty cursor marks a first page, which resets the list and the selection. Views are found
 * through a per-view cache that onDestroyView clears.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.MainDialogs;
import app.request.BaseMessage;
import app.ui.listeners.DownloadSelectedClickListener;
import app.ui.listeners.ItemClickListener;
import app.ui.listeners.LoadMoreListener;
import app.ui.listeners.RefreshListener;

import com.obsavel.maincomponent.base.BaseFragment;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.Item;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.model.bean.UserFeedBean;
import com.obsavel.videodownload.mvvm.ui.adapter.UserFeedAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class UserFeedFragment extends BaseFragment {

   public static final int INITIAL_VALUE = 0;

   /**
    * Resolved on the first getViewModel call; the view model lives in this fragment's own
    * ViewModelStore, reached through FragmentProvider and ViewModelStoreProvider, so it is scoped
    * to this fragment rather than to its activity.
    */
   public final Lazy viewModel$delegate =
      FragmentViewModelLazyKt.createViewModelLazy(
         this, Reflection.getOrCreateKotlinClass(UserDetailViewModel.class),
         new ViewModelStoreProvider(new FragmentProvider(this)), null);

   public UserFeedAdapter adapter;
   /**
    * Backing list given to each new adapter; the feed observer clears it on a first page and
    * appends every later page.
    */
   public List<Item> items;
   /**
    * Paging cursor sent with each load; the empty string means the first page, and it is
    * overwritten with each applied page's next_max_id.
    */
   public String nextMaxId;
   /**
    * Null until assigned from outside this class; every use here checks it for null first.
    */
   public HashSet<DownloadMediaBean> selectedMedia;
   public User user;
   /**
    * Maps view ids to found views for findCachedView; cleared in onDestroyView so views from a
    * destroyed layout are not returned.
    */
   public HashMap viewCache;
   /**
    * The current dialog is passed back into showLoadingDialog and replaced by its result, and a
    * DefaultMessage dismisses it.
    */
   public Dialog loadingDialog;
   /**
    * The last feed page whose items were added to the list, so a page delivered again to a new
    * view observer is not added twice.
    */
   private UserFeedBean appliedFeed;

   public UserFeedFragment() {
      items = new ArrayList();
      nextMaxId = "";
   }

   /**
    * True only when at least one item is selected and the selection size equals the item count,
    * e.g. 12 of 12; a null or empty selection gives false, even with no items.
    */
   public final boolean isAllSelected() {
      boolean allSelected = false;
      HashSet<DownloadMediaBean> set = this.selectedMedia;
      if (set != null && set.size() != 0) {
         set = this.selectedMedia;
         if (set != null && set.size() == this.items.size()) {
            allSelected = true;
         }
      }

      return allSelected;
   }

   public final boolean isBatchMode() {
      UserFeedAdapter feedAdapter = this.adapter;
      return feedAdapter != null && feedAdapter.batchMode;
   }

   /**
    * Sets the adapter's batch flag, drops any selection, shows or hides the batch-download bar,
    * then rebinds every row under the new flag.
    */
   public final void setBatchMode(boolean batchMode) {
      UserFeedAdapter feedAdapter = this.adapter;
      if (feedAdapter != null) {
         feedAdapter.batchMode = batchMode;
      }

      HashSet<DownloadMediaBean> selected = this.selectedMedia;
      if (selected != null) {
         selected.clear();
      }

      if (batchMode) {
         RelativeLayout batchLayout = (RelativeLayout) this.findCachedView(R.id.rlBatchDownload);
         batchLayout.setVisibility(View.VISIBLE);
      } else {
         RelativeLayout batchLayout = (RelativeLayout) this.findCachedView(R.id.rlBatchDownload);
         batchLayout.setVisibility(View.GONE);
      }

      RecyclerView.Adapter recyclerAdapter = this.adapter;
      if (recyclerAdapter != null) {
         recyclerAdapter.notifyDataSetChanged();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // With no arguments the user stays null, and onCreateView then requests nothing.
      Bundle arguments = this.getArguments();
      User argumentUser;
      if (arguments != null) {
         argumentUser = (User) arguments.getParcelable("user");
      } else {
         argumentUser = null;
      }

      this.user = argumentUser;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Because items and nextMaxId are kept on the fragment, a recreated view requests from the
      // saved cursor instead of starting again at page one.
      if (this.user != null) {
         UserDetailViewModel viewModel = this.getViewModel();
         User currentUser = this.user;
         viewModel.loadUserFeed(currentUser.getPk(), this.nextMaxId, true);
      }

      return inflater.inflate(R.layout.fragment_user_dynamic, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cleared so that a later view does not receive views that belonged to the destroyed layout.
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.findCachedView(R.id.srlRefresh);
      refreshLayout.setColorSchemeResources(R.color.color_theme);
      refreshLayout.setOnRefreshListener(new RefreshListener(this));
      // A new adapter is built on each view creation over the fragment's items list, which still
      // holds items loaded before the view was destroyed.
      this.adapter = new UserFeedAdapter(this.items, false);
      UserFeedAdapter feedAdapter = this.adapter;
      BaseLoadMoreModule loader;
      if (feedAdapter != null) {
         // Load-more is switched on, runs automatically near the end of the list, and also runs
         // when the first page does not fill the screen; LoadMoreListener, given this fragment,
         // handles each request.
         loader = feedAdapter.getLoadMoreModule();
         if (loader != null) {
            loader.setEnableLoadMore(true);
         }
      }

      feedAdapter = this.adapter;
      if (feedAdapter != null) {
         loader = feedAdapter.getLoadMoreModule();
         if (loader != null) {
            loader.setAutoLoadMore(true);
         }
      }

      feedAdapter = this.adapter;
      if (feedAdapter != null) {
         loader = feedAdapter.getLoadMoreModule();
         if (loader != null) {
            loader.setEnableLoadMoreIfNotFullPage(true);
         }
      }

      feedAdapter = this.adapter;
      if (feedAdapter != null) {
         loader = feedAdapter.getLoadMoreModule();
         if (loader != null) {
            loader.setOnLoadMoreListener(new LoadMoreListener(this));
            loader.setEnableLoadMore(true);
         }
      }

      feedAdapter = this.adapter;
      if (feedAdapter != null) {
         feedAdapter.setOnItemClickListener(new ItemClickListener(this));
      }

      RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.rvRecyclerView);
      recyclerView.setAdapter(this.adapter);
      recyclerView = (RecyclerView) this.findCachedView(R.id.rvRecyclerView);
      // Three columns stacked vertically; 1 is StaggeredGridLayoutManager.VERTICAL.
      recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, 1));
      recyclerView = (RecyclerView) this.findCachedView(R.id.rvRecyclerView);
      recyclerView.setItemAnimator(new DefaultItemAnimator());
      ((RecyclerView) this.findCachedView(R.id.rvRecyclerView)).setHasFixedSize(true);
      RelativeLayout batchLayout = (RelativeLayout) this.findCachedView(R.id.rlBatchDownload);
      batchLayout.setOnClickListener(new DownloadSelectedClickListener(this));
      // Both observers are bound to the view lifecycle, so they stop with the view and are
      // registered again on the next onViewCreated, where LiveData hands its latest value to the
      // new observer.
      LiveData state = this.getViewModel().state;
      LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
      state.observe(lifecycleOwner, new Observer() {
         @Override
         public final void onChanged(Object o) {
            BaseMessage baseMessage = (BaseMessage) o;
            // EmptyMessage shows the loading dialog, DefaultMessage hides it and stops the refresh
            // spinner, and any other message changes nothing here.
            if (baseMessage instanceof BaseMessage.EmptyMessage) {
               UserFeedFragment fragment = UserFeedFragment.this;
               fragment.loadingDialog = MainDialogs.INSTANCE.showLoadingDialog(fragment.getContext(), UserFeedFragment.this.loadingDialog);
            } else if (baseMessage instanceof BaseMessage.DefaultMessage) {
               Dialog dialog = UserFeedFragment.this.loadingDialog;
               if (dialog != null) {
                  dialog.dismiss();
               }

               SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) UserFeedFragment.this.findCachedView(R.id.srlRefresh);
               swipeLayout.setRefreshing(false);
            }

         }
      });
      this.getViewModel().getFeedData().observe(this.getViewLifecycleOwner(), new Observer() {
         @Override
         public void onChanged(Object t) {
            UserFeedBean feedBean = (UserFeedBean) t;
            // The spinner is stopped and load-more re-enabled for every delivery, even one that
            // adds nothing.
            SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) UserFeedFragment.this.findCachedView(R.id.srlRefresh);
            swipeLayout.setRefreshing(false);
            UserFeedAdapter currentAdapter = UserFeedFragment.this.adapter;
            BaseLoadMoreModule currentLoader;
            if (currentAdapter != null) {
               currentLoader = currentAdapter.getLoadMoreModule();
               if (currentLoader != null) {
                  currentLoader.setEnableLoadMore(true);
               }
            }

            // The identity check skips a page already appended when LiveData hands its last value
            // to a new observer after view recreation; a null bean or one with null items leaves
            // the list untouched.
            if (feedBean != UserFeedFragment.this.appliedFeed && (feedBean != null ? feedBean.getItems() : null) != null) {
               // An empty cursor means the first page: start over
               if (TextUtils.isEmpty(UserFeedFragment.this.nextMaxId)) {
                  // The selection is cleared together with the items it was made from.
                  UserFeedFragment.this.items.clear();
                  HashSet<DownloadMediaBean> selected = UserFeedFragment.this.selectedMedia;
                  if (selected != null) {
                     selected.clear();
                  }
               }

               // Size before appending: with 18 items and a page of 9, positions 18 to 26 are
               // reported as inserted.
               int startPosition = UserFeedFragment.this.items.size();
               UserFeedFragment.this.items.addAll(feedBean.getItems());
               int addedCount = feedBean.getItems().size();
               // With more pages, loadMoreComplete lets the loader fire again; otherwise
               // loadMoreEnd stops further load-more requests.
               boolean moreAvailable = feedBean.getMore_available();
               if (moreAvailable) {
                  currentAdapter = UserFeedFragment.this.adapter;
                  if (currentAdapter != null) {
                     currentLoader = currentAdapter.getLoadMoreModule();
                     if (currentLoader != null) {
                        currentLoader.loadMoreComplete();
                     }
                  }
               } else {
                  currentAdapter = UserFeedFragment.this.adapter;
                  if (currentAdapter != null) {
                     currentLoader = currentAdapter.getLoadMoreModule();
                     if (currentLoader != null) {
                        currentLoader.loadMoreEnd(false);
                     }
                  }
               }

               // nextMaxId still holds this request's cursor here, so a first page gets a full
               // redraw and a later page only its inserted range; this must run before the cursor
               // is replaced below.
               if (TextUtils.isEmpty(UserFeedFragment.this.nextMaxId)) {
                  RecyclerView.Adapter recyclerAdapter = UserFeedFragment.this.adapter;
                  if (recyclerAdapter != null) {
                     recyclerAdapter.notifyDataSetChanged();
                  }
               } else {
                  RecyclerView.Adapter recyclerAdapter = UserFeedFragment.this.adapter;
                  if (recyclerAdapter != null) {
                     recyclerAdapter.notifyItemRangeInserted(startPosition, addedCount);
                  }
               }

               // Recording the page as applied stops a repeated delivery of the same object from
               // appending its items twice.
               UserFeedFragment.this.nextMaxId = feedBean.getNext_max_id();
               UserFeedFragment.this.appliedFeed = feedBean;
            }

            // Appending can turn a full selection into a partial one, e.g. 12 of 12 selected
            // becomes 12 of 21, so the all-selected state is pushed to the view model's static
            // loadingState.
            if (UserFeedFragment.this.isBatchMode()) {
               UserDetailViewModel.loadingState.setValue(UserFeedFragment.this.isAllSelected());
            }
         }
      });
   }

   /**
    * Returns the cached view for an id or finds it under the root view on a miss. Without a root
    * view it returns null and caches nothing. A null result is cached too, but because null reads
    * as a miss, it is looked up again next time.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cachedView = (View) this.viewCache.get(id);
      if (cachedView == null) {
         View rootView = this.getView();
         if (rootView == null) {
            return null;
         }

         cachedView = rootView.findViewById(id);
         this.viewCache.put(id, cachedView);
      }

      return cachedView;
   }

   public final UserDetailViewModel getViewModel() {
      // The lazy delegate creates the view model on the first call and returns that same instance
      // on every later call.
      return (UserDetailViewModel) this.viewModel$delegate.getValue();
   }
}

/*
 * Shows a pull-to-refresh list of users taken from story trays, loaded with a sort type kept in
 * shared preferences. onCreateView reads the sort type, asks the fragment-scoped
 * HomeStoryViewModel to load and registers on the default EventBus. onActivityCreated then builds
 * the list and observes two LiveData streams: the tray list, which refills the shared users list,
 * and a state stream that drives the loading dialog, the refresh spinner and an outgoing bus
 * event. Event 10029 triggers a reload with the stored sort type, and refresh gestures go to
 * StoryRefreshListener.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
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
import com.obsavel.videodownload.mvvm.model.bean.Tray;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.adapter.HomeStoryAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.HomeStoryViewModel;
import com.obsavel.videodownload.utils.ColorDividerItemDecoration;

import app.request.BaseMessage;

import app.ui.listeners.StoryItemClickListener;
import app.ui.listeners.StoryRefreshListener;

import app.dialog.MainDialogs;

import app.story.ui.EventPoster;

import app.ad.Logger;

import app.media.DebugConfig;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class HomeStoryFragment extends BaseFragment {
    public final Lazy viewModel$delegate;
    /**
     * Set in onCreateView from preferences and reused when event 10029 asks for a reload.
     */
    public int sortType;
    /**
     * The same list object is given to the adapter, so the tray observer clears and refills it in
     * place instead of replacing it.
     */
    public List<User> users;
    public final String tag;
    /**
     * Holds whatever showLoadingDialog returns so that a later DefaultMessage can dismiss it; it
     * is never reset to null here.
     */
    public Dialog loadingDialog;
    public HomeStoryAdapter storyAdapter;

    public HashMap viewCache;
    /**
     * Fallback when no sort type has been saved; the error paths in onCreateView use a literal 0
     * with the same value.
     */
    public static final int DEFAULT_SORT_TYPE  = 0;

    public HomeStoryFragment() {
       Function0 ownerProducer = new FragmentProvider(this);

        // FragmentProvider yields this fragment as the store owner and ViewModelStoreProvider
        // reads its store, so the model is tied to this fragment, not the activity. The null
        // factory lets the library fall back to the fragment's default factory.
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HomeStoryViewModel.class), new ViewModelStoreProvider(ownerProducer), null
        );
        this.tag = "HomeStoryFragment";
        this.users = new ArrayList<User>();
    }

    /** Looks up a view of this fragment by id, caching the result. */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
           this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // getView is null before the view exists or after it is destroyed; in that case null is
        // returned and nothing is cached.
        if (view == null) {
           View root = this.getView();
           if (root == null) {
              return null;
           }

           view = root.findViewById(id);
           this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SwipeRefreshLayout)this.findCachedViewById(R.id.srlRefresh)).setColorSchemeResources(new int[]{R.color.color_theme});
        ((SwipeRefreshLayout)this.findCachedViewById(R.id.srlRefresh)).setOnRefreshListener(new StoryRefreshListener(this));
        // Built around the users list, which stays empty until the first tray emission arrives.
        this.storyAdapter = new HomeStoryAdapter(this.users);
        RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(R.id.rvRecyclerView);
        recyclerView.setAdapter(this.storyAdapter);
        recyclerView = (RecyclerView)this.findCachedViewById(R.id.rvRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // Sizes come from dimension resources; getDimension returns pixels as a float, truncated
        // to int here.
        final ColorDividerItemDecoration divider = new ColorDividerItemDecoration((int)this.getResources().getDimension(R.dimen.dp_1), ContextCompat.getColor(this.requireContext(), R.color.color_E9E9E9), (int)this.getResources().getDimension(R.dimen.dp_90), 0);
        ((RecyclerView)this.findCachedViewById(R.id.rvRecyclerView)).addItemDecoration(divider);
        recyclerView = (RecyclerView)this.findCachedViewById(R.id.rvRecyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView)this.findCachedViewById(R.id.rvRecyclerView)).setHasFixedSize(true);
        if (this.storyAdapter != null) {
           this.storyAdapter.setOnItemClickListener(new StoryItemClickListener(this));
        }

        // Already created by the load call in onCreateView, so this returns the same instance.
        HomeStoryViewModel viewModel = this.getViewModel();
        if (viewModel != null) {
            LiveData trayLiveData = viewModel.getTrayLiveData();
            if (trayLiveData != null) {
               // Observed with the view lifecycle owner, so the observer is removed when the view
               // is destroyed, and a recreated view registers a fresh one without duplicates.
               trayLiveData.observe(this.getViewLifecycleOwner(), new Observer<List<Tray>>() {
                   @Override
                   public void onChanged(List<Tray> it) {
                       SwipeRefreshLayout srlRefresh = (SwipeRefreshLayout) findCachedViewById(R.id.srlRefresh);
                       // The spinner stops on every emission, even a null list.
                       srlRefresh.setRefreshing(false);
                       // A null emission leaves the current users and the list untouched.
                       if (it != null) {
                           users.clear();
                            Iterator<Tray> iterator = it.iterator();

                           while(iterator.hasNext()) {
                              Tray tray = iterator.next();
                              // Trays without a user are skipped. The tray's latest_reel_media is
                              // copied onto its user because the adapter only receives users. For
                              // trays [A with user u1 and value 5, B with no user], users becomes
                              // [u1] and u1 carries 5.
                              if (tray.getUser() != null) {
                                 tray.getUser().setLatest_reel_media(tray.getLatest_reel_media());
                                  users.add(tray.getUser());
                              }
                           }

                            RecyclerView.Adapter adapter = storyAdapter;
                           if (adapter != null) {
                              // The whole list was rebuilt, so a full data-set change is reported
                              // rather than item ranges.
                              adapter.notifyDataSetChanged();
                           }

                        }

                      }
               });
            }
         }

        // Three message kinds map to UI actions: EmptyMessage shows loading, SimpleMessage stops
        // refreshing and posts event 10023, and DefaultMessage hides loading. Any other value is
        // ignored.
        LiveData state = this.getViewModel().state;
        if (state != null) {
            state.observe(this.getViewLifecycleOwner(), new Observer<BaseMessage>() {
                /**
                 * 处理状态对应的业务
                 */
                @Override
                public void onChanged(BaseMessage baseMessage) {
                    if (baseMessage instanceof BaseMessage.EmptyMessage) {
                        // The existing dialog is passed in and the returned one is stored, so
                        // DefaultMessage dismisses the dialog returned most recently.
                        loadingDialog = MainDialogs.INSTANCE.showLoadingDialog(getContext(), HomeStoryFragment.this.loadingDialog);
                    } else if (baseMessage instanceof BaseMessage.SimpleMessage) {
                        SwipeRefreshLayout srlRefresh = (SwipeRefreshLayout) findCachedViewById(R.id.srlRefresh);
                        srlRefresh.setRefreshing(false);
                        // The extras set loginWithCookie to false and currentFragmentPosition to
                        // 1, and are sent under tag 10023 to whatever subscribes on the default
                        // bus.
                        Bundle bundleW = new Bundle();
                        bundleW.putBoolean("loginWithCookie", false);
                        bundleW.putInt("currentFragmentPosition", 1);
                        EventPoster.post(10023, bundleW, EventBus.getDefault());
                    } else if (baseMessage instanceof BaseMessage.DefaultMessage){
                        // Null until an EmptyMessage has arrived, hence the check.
                        if ( loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        SwipeRefreshLayout srlRefresh = (SwipeRefreshLayout) findCachedViewById(R.id.srlRefresh);
                        srlRefresh.setRefreshing(false);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The sort type falls back to 0 when there is no context or reading preferences throws;
        // the exception is logged only when DebugConfig.debug is set.
        Context context = this.getContext();
        int sortType;
        if (context != null) {
            try {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences("video_download_info", 0);
                sortType = sharedPreferences.getInt("story_sort_type", DEFAULT_SORT_TYPE);
            } catch (Exception exception) {
                String message = exception.toString();
                if (DebugConfig.debug && message != null) {
                    Logger.log(message);
                }
                sortType = 0;
            }
        } else {
            sortType = 0;
        }
        this.sortType = sortType;

        // Loading starts before the layout is inflated, and again each time the view is recreated.
        getViewModel().loadHomeStory(this.getContext(), this.sortType);
        // onCreateView can run several times for one instance while onDestroy runs once, and
        // EventBus rejects registering the same subscriber twice, so this check keeps a single
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.layout_recycler_view, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the single registration, so events keep arriving while only the view is torn
        // down.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
           this.viewCache.clear();
        }

    }

    /**
     * Delivered on the main thread, so the reload call runs there whatever thread posted the
     * event.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public final void onEvent(@NotNull MyEvent myEvent){
        // Other tags are ignored. The reload reuses the sort type read in onCreateView rather than
        // reading preferences again.
        if (myEvent.getTag() == 10029) {
            getViewModel().loadHomeStory(getContext(), sortType);
        }
    }

    /**
     * Reading the lazy creates the model in the fragment's store on first use and returns that
     * same instance afterwards.
     */
    public final HomeStoryViewModel getViewModel() {
       Lazy lazy = this.viewModel$delegate;
       Object value = lazy.getValue();
       return (HomeStoryViewModel) value;
    }
}

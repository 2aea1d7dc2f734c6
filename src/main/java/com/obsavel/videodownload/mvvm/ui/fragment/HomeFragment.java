/*
 * Builds a screen with a pager of two fixed pages, the story tray list and the following list,
 * tied to a two-tab bar, plus click listeners on four header views. Everything is wired in
 * onActivityCreated, after onCreateView has inflated the layout, because views are found through
 * findCachedViewById, which needs getView to be non-null. The view cache is dropped in
 * onDestroyView so that a recreated view hierarchy is looked up afresh. The current user comes
 * from a FollowingViewModel held in the activity's store, so other fragments of that activity see
 * the same instance.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.maincomponent.base.BaseFragment;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;
import com.obsavel.videodownload.mvvm.viewmodel.FollowingViewModel;

import app.ui.listeners.ChooseStoryClickListener2;
import app.ui.listeners.FollowingObserver;
import app.ui.listeners.HomeTabListener;
import app.ui.listeners.SearchClickListener;
import app.ui.listeners.StorySaveClickListener;
import app.ui.listeners.StorySortClickListener;

import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class HomeFragment extends BaseFragment {
   public User user;
   public List<Fragment> fragments = new ArrayList<Fragment>();
   public MainPagerAdapter pagerAdapter;
   public TabLayout.Tab storyTab;
   public TabLayout.Tab followingTab;
   /**
    * Resolved on the first getValue in onActivityCreated. Since the activity's store and factory
    * are supplied, the model outlives this fragment's view and is shared across the activity.
    */
   public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
         Reflection.getOrCreateKotlinClass(FollowingViewModel.class),
         new ActivityStoreProvider(this), new ActivityFactoryProvider(this));

   /**
    * Keyed by the boxed view id, created on the first lookup and cleared when the view is
    * destroyed.
    */
   public HashMap viewCache;

   /** Looks up a view of this fragment by id, caching the result. */
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      // On a miss the lookup goes to the current root view. Before onCreateView returns, or after
      // the view is gone, getView is null and null is returned without caching anything.
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         // A null result for an id absent from the layout is stored too, but because get then
         // returns null, the next call searches again.
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      ((FollowingViewModel)this.viewModel$delegate.getValue()).getCurrentUserLiveData().observe(this.getViewLifecycleOwner(), new FollowingObserver(this));
      ((CustomViewPager)this.findCachedViewById(R.id.viewPagerMainActivity)).setCanScroll(false);
      // Cleared first because the fragment instance can outlive its view; without this, a
      // recreated view would append a second pair of pages. Index 0 is the story page and index 1
      // the following page, matching the tab order below.
      this.fragments.clear();
      this.fragments.add(new HomeStoryFragment());
      this.fragments.add(new FollowingFragment());
      FragmentManager childFragmentManager = this.getChildFragmentManager();
      // The child fragment manager owns the page fragments, so they are scoped to this fragment
      // rather than to the activity.
      this.pagerAdapter = new MainPagerAdapter(childFragmentManager, this.fragments);
      ViewPager viewPager = (CustomViewPager)this.findCachedViewById(R.id.viewPagerMainActivity);
      viewPager.setAdapter(this.pagerAdapter);
      viewPager = (CustomViewPager)this.findCachedViewById(R.id.viewPagerMainActivity);
      // With only two pages, a limit of 2 keeps both page fragments alive, so switching tabs never
      // destroys and rebuilds the other page.
      viewPager.setOffscreenPageLimit(2);
      TabLayout.Tab tab = ((TabLayout)this.findCachedViewById(R.id.tabLayoutMainActivity)).newTab();
      tab.setText(R.string.str_tray);
      this.storyTab = tab;
      tab = ((TabLayout)this.findCachedViewById(R.id.tabLayoutMainActivity)).newTab();
      tab.setText(R.string.str_following);
      this.followingTab = tab;
      // a tab is selected when it is the first one added
      TabLayout tabLayout = (TabLayout)this.findCachedViewById(R.id.tabLayoutMainActivity);
      tabLayout.addTab(this.storyTab, tabLayout.getTabCount() == 0);
      tabLayout = (TabLayout)this.findCachedViewById(R.id.tabLayoutMainActivity);
      // Traced: the story tab is added while the count is 0, so it is selected; the following tab
      // then sees a count of 1 and is added unselected.
      tabLayout.addTab(this.followingTab, tabLayout.getTabCount() == 0);
      viewPager = (CustomViewPager)this.findCachedViewById(R.id.viewPagerMainActivity);
      tabLayout = (TabLayout)this.findCachedViewById(R.id.tabLayoutMainActivity);
      // Page changes on the pager update the selected tab; the opposite direction, from tab to
      // page, goes through the listener added next, which is handed the pager.
      viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
      tabLayout = (TabLayout)this.findCachedViewById(R.id.tabLayoutMainActivity);
      CustomViewPager customViewPager = (CustomViewPager)this.findCachedViewById(R.id.viewPagerMainActivity);
      tabLayout.addOnTabSelectedListener(new HomeTabListener(this, customViewPager));
      ((ImageView)this.findCachedViewById(R.id.ivHomeSearch)).setOnClickListener(new SearchClickListener(this));
      ((ImageView)this.findCachedViewById(R.id.ivHomeSave)).setOnClickListener(new StorySaveClickListener(this));
      ((LinearLayout)this.findCachedViewById(R.id.llHomeChooseStory)).setOnClickListener(new ChooseStoryClickListener2(this));
      ((ImageView)this.findCachedViewById(R.id.ivHomeSort)).setOnClickListener(new StorySortClickListener(this));
   }

   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(R.layout.fragment_home, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Drops references to the destroyed views so a later findCachedViewById resolves ids against
      // the new hierarchy.
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }


}

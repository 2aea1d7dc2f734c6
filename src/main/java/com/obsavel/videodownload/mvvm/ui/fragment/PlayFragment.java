/*
 * Builds a five-page media screen: a tab strip over a CustomViewPager whose pages are
 * PlayerFragment with mediaType 0, FavoriteFragment, and PlayerFragment with mediaType 1, 2 and 3.
 * The tabs are labelled player, my favorite, video, image and audio, in that order.
 * onActivityCreated fills fragments, hands them to MainPagerAdapter on the child fragment manager,
 * adds the tabs and links both directions: pager changes update the selected tab, and tab
 * selection goes to PlayTabSelectedListener together with the pager. Every view lookup goes
 * through findCachedView, whose cache is emptied in onDestroyView.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.maincomponent.base.BaseFragment;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.ui.listeners.PlayTabSelectedListener;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Description : 播放控制
 *
 * @see BaseFragment
 */
public final class PlayFragment extends BaseFragment {

    /**
     * Adapter over fragments, rebuilt each time onActivityCreated runs.
     */
    public MainPagerAdapter pagerAdapter;
    /**
     * Page list in tab order; index i here pairs with the i-th tab added below.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((CustomViewPager) this.findCachedView(R.id.viewPagerPlayFragment)).setCanScroll(false);
        // fragments is an instance field and outlives the view, so clearing it first stops a
        // second onActivityCreated on a recreated view from growing the list past five.
        this.fragments.clear();

        List<Fragment> fragmentList = this.fragments;
        Fragment playerFragment=new PlayerFragment();
        Bundle bundle=new Bundle();
        // Each PlayerFragment gets its own Bundle; filling one shared Bundle would leave every
        // page with the last mediaType written.
        bundle.putInt("mediaType",0);
        playerFragment.setArguments(bundle);
        fragmentList.add(playerFragment);
        fragmentList = this.fragments;
        fragmentList.add(new FavoriteFragment());
        playerFragment=new PlayerFragment();
        bundle=new Bundle();
        bundle.putInt("mediaType",1);
        playerFragment.setArguments(bundle);
        fragmentList.add(playerFragment);
        playerFragment=new PlayerFragment();
        bundle=new Bundle();
        bundle.putInt("mediaType",2);
        playerFragment.setArguments(bundle);
        fragmentList.add(playerFragment);
        playerFragment=new PlayerFragment();
        bundle=new Bundle();
        bundle.putInt("mediaType",3);
        playerFragment.setArguments(bundle);
        fragmentList.add(playerFragment);
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        // The child fragment manager makes the page fragments children of this fragment, so their
        // lifecycle follows it.
        this.pagerAdapter = new MainPagerAdapter(childFragmentManager, this.fragments);
        ViewPager viewPager = (ViewPager) this.findCachedView(R.id.viewPagerPlayFragment);
        Intrinsics.checkNotNullExpressionValue(viewPager, "viewPagerPlayFragment");
        viewPager.setAdapter(this.pagerAdapter);
        viewPager = (ViewPager) this.findCachedView(R.id.viewPagerPlayFragment);
        Intrinsics.checkNotNullExpressionValue(viewPager, "viewPagerPlayFragment");
        // With five pages, a limit of 4 keeps every page alive from any position. On page 0, pages
        // 1 to 4 are retained, so switching tabs does not recreate the players.
        viewPager.setOffscreenPageLimit(4);
        TabLayout.Tab tab01 = ((TabLayout) this.findCachedView(R.id.tabLayoutPlayFragment)).newTab();
        tab01.setCustomView(R.layout.layout_tab_common);
        View tabView = tab01.view;
        Intrinsics.checkNotNullExpressionValue(tabView, "tab01.view");
        ((RobotoRegularTextView) tabView.findViewById(R.id.tvTabCommon)).setText(R.string.str_player);
        TabLayout.Tab tab02 = ((TabLayout) this.findCachedView(R.id.tabLayoutPlayFragment)).newTab();
        tab02.setCustomView(R.layout.layout_tab_common);
        tabView = tab02.view;
        Intrinsics.checkNotNullExpressionValue(tabView, "tab02.view");
        ((RobotoRegularTextView) tabView.findViewById(R.id.tvTabCommon)).setText(R.string.str_my_favorite);

        TabLayout.Tab tab03 = ((TabLayout) this.findCachedView(R.id.tabLayoutPlayFragment)).newTab();
        tab03.setCustomView(R.layout.layout_tab_common);
        tabView = tab03.view;
        Intrinsics.checkNotNullExpressionValue(tabView, "tab03.view");
        ((RobotoRegularTextView) tabView.findViewById(R.id.tvTabCommon)).setText(R.string.str_video);

        TabLayout.Tab tab04 = ((TabLayout) this.findCachedView(R.id.tabLayoutPlayFragment)).newTab();
        tab04.setCustomView(R.layout.layout_tab_common);
        tabView = tab04.view;
        Intrinsics.checkNotNullExpressionValue(tabView, "tab04.view");
        ((RobotoRegularTextView) tabView.findViewById(R.id.tvTabCommon)).setText(R.string.str_image);

        TabLayout.Tab tab05 = ((TabLayout) this.findCachedView(R.id.tabLayoutPlayFragment)).newTab();
        tab05.setCustomView(R.layout.layout_tab_common);
        tabView = tab05.view;
        Intrinsics.checkNotNullExpressionValue(tabView, "tab05.view");
        ((RobotoRegularTextView) tabView.findViewById(R.id.tvTabCommon)).setText(R.string.str_audio);

        // the first tab added becomes the selected one
        TabLayout tabLayout = (TabLayout) this.findCachedView(R.id.tabLayoutPlayFragment);
        // getTabCount() is 0 only before tab01 is added, so every later addTab passes false and
        // leaves the selection where it is.
        tabLayout.addTab(tab01, tabLayout.getTabCount() == 0);
        tabLayout = (TabLayout) this.findCachedView(R.id.tabLayoutPlayFragment);
        tabLayout.addTab(tab02, tabLayout.getTabCount() == 0);
        tabLayout = (TabLayout) this.findCachedView(R.id.tabLayoutPlayFragment);
        tabLayout.addTab(tab03, tabLayout.getTabCount() == 0);
        tabLayout = (TabLayout) this.findCachedView(R.id.tabLayoutPlayFragment);
        tabLayout.addTab(tab04, tabLayout.getTabCount() == 0);
        tabLayout = (TabLayout) this.findCachedView(R.id.tabLayoutPlayFragment);
        tabLayout.addTab(tab05, tabLayout.getTabCount() == 0);
        viewPager = (ViewPager) this.findCachedView(R.id.viewPagerPlayFragment);
        // This is the pager-to-tab direction: page changes move the tab indicator and the
        // selection.
        ViewPager.OnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener((TabLayout) this.findCachedView(R.id.tabLayoutPlayFragment));
        viewPager.addOnPageChangeListener(pageChangeListener);
        TabLayout selectTabLayout = (TabLayout) this.findCachedView(R.id.tabLayoutPlayFragment);
        CustomViewPager customViewPager = (CustomViewPager) this.findCachedView(R.id.viewPagerPlayFragment);
        // The tab-to-pager direction is handled by PlayTabSelectedListener, which receives this
        // fragment and the pager.
        TabLayout.OnTabSelectedListener tabSelectedListener = new PlayTabSelectedListener(this, customViewPager);
        selectTabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_play, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        // Clearing drops views of the destroyed hierarchy so that findCachedView searches the next
        // one.
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns the view with this id and searches the current root only on a cache miss. Before
     * onCreateView or after the view is gone, getView() is null and the result is null, with
     * nothing cached. A search that finds nothing stores null, which counts as a miss next time,
     * so that id is searched again.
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
            } else {
                cachedView = rootView.findViewById(id);
                this.viewCache.put(id, cachedView);
                return cachedView;
            }
        } else {
            return cachedView;
        }
    }


}

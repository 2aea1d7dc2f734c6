/*
 * Hosts a downloads screen with a TabLayout: position 0 shows DownloadingFragment and position 1
 * shows DownloadRecordFragment, both inside the fLDownloadInfoChild container. A child is added on
 * first use, tagged with its name string, and afterwards children are switched by hiding one and
 * showing the other, so each keeps its state. onViewCreated reads the starting tab from tabPos,
 * attaches a DownloadTabListener and calls selectTab.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.listeners.DownloadTabListener;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.base.BaseStoragePermissionFragment;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class DownloadInfoFragment extends BaseStoragePermissionFragment {
    public static final int DEFAULT_TAB = 0;
    public HashMap viewCache;

    public final void showChildFragment(String str) {
        // Look up the requested child and the one to hide, matched by tag hash first
        int hashCode = str.hashCode();
        Fragment fragment = null;
        Fragment fragment2 = null;
        // A branch is taken only when the string's hash equals the constant and the string also
        // equals the literal; any other name leaves both lookups null.
        if (hashCode != -749881686) {
            if (hashCode == 117146761 && str.equals("DownloadRecordFragment")) {
                fragment2 = getChildFragmentManager().findFragmentByTag(str);
                fragment = getChildFragmentManager().findFragmentByTag("DownloadingFragment");
            }
        } else if (str.equals("DownloadingFragment")) {
            fragment2 = getChildFragmentManager().findFragmentByTag(str);
            fragment = getChildFragmentManager().findFragmentByTag("DownloadRecordFragment");
        }
        // The counterpart is hidden in its own transaction before the target is shown.
        // commitAllowingStateLoss lets this run after state is saved, but then the change may not
        // be restored.
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
        if (fragment2 != null) {
            getChildFragmentManager().beginTransaction().show(fragment2).commitAllowingStateLoss();
            return;
        }
        // Reached only when the target was never added. The same name test picks a new child,
        // which is added under its name so that the lookups above find it next time; an unknown
        // name creates nothing.
        Fragment fragment3 = null;
        int hashCode2 = str.hashCode();
        if (hashCode2 != -749881686) {
            if (hashCode2 == 117146761 && str.equals("DownloadRecordFragment")) {
                fragment3 = new DownloadRecordFragment();
            }
        } else if (str.equals("DownloadingFragment")) {
            fragment3 = new DownloadingFragment();
        }
        if (fragment3 != null) {
            getChildFragmentManager().beginTransaction().add(R.id.fLDownloadInfoChild, fragment3, str).commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_info, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Integer num;
        super.onViewCreated(view, savedInstanceState);
        int i = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt yields 0 for an absent key, so a missing tabPos and missing arguments both
            // start on tab 0.
            num = Integer.valueOf(arguments.getInt("tabPos"));
        } else {
            num = null;
        }
        if (num != null) {
            i = num.intValue();
        }
        TabLayout tbLDownloadInfo = (TabLayout) findCachedViewById(R.id.tbLDownloadInfo);
        // Register the tab selection listener only once
        DownloadTabListener listener = new DownloadTabListener(this);
        tbLDownloadInfo.addOnTabSelectedListener(listener);
        selectTab(i);
    }

    public final void selectTab(int i) {
        try {
            TabLayout tbLDownloadInfo = (TabLayout) findCachedViewById(R.id.tbLDownloadInfo);
            // If the tab is already selected, the child is switched here and event 10025 is posted
            // with the position. Otherwise the tab is only selected, and this path neither shows a
            // child nor posts the event. For example, selectTab(1) while tab 1 is selected shows
            // the record child and posts tabPos 1.
            if (i == tbLDownloadInfo.getSelectedTabPosition()) {
                if (i != 0) {
                    if (i == 1) {
                        showChildFragment("DownloadRecordFragment");
                    }
                } else {
                    showChildFragment("DownloadingFragment");
                }
                Bundle bundle = new Bundle();
                bundle.putInt("tabPos", i);
                EventBus.getDefault().post(new MyEvent(10025, bundle));
            } else {
                TabLayout.Tab tab = ((TabLayout) findCachedViewById(R.id.tbLDownloadInfo)).getTabAt(i);
                if (tab != null) {
                    tab.select();
                }
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, for example a null TabLayout once the view is
            // gone.
            e.printStackTrace();
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null while no view exists. A missing id is stored as null and looked up again on the
     * next call.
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

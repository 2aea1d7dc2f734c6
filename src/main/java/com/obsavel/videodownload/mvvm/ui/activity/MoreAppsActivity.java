/*
 * Lists the NativeAd entries held in the static AppConfig.nativeAds in a RecyclerView under a
 * toolbar with a back icon and title. Every finish, including the one from the toolbar item, first
 * calls AppConfig.onExit. Views come through findCachedView, which keeps findViewById results in
 * viewCache.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import promo.AppConfig;

import com.enjoy.ads.NativeAd;
import com.obsavel.videodownload.mvvm.ui.adapter.MoreAppListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class MoreAppsActivity extends BaseActivity {
    public MoreAppListAdapter adapter;

    public HashMap viewCache;

    @Override
    public void finish() {
        AppConfig.onExit(this);
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_more_apps);
        // The toolbar must be installed as the action bar before getSupportActionBar is read; the
        // null check covers the case where no action bar is returned.
        setSupportActionBar((Toolbar) findCachedView(R.id.toolBarMoreApps));
        ((Toolbar) findCachedView(R.id.toolBarMoreApps)).setNavigationIcon(R.drawable.ic_tab_back);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.str_more_app);
        }

        ArrayList<NativeAd> arrayList = AppConfig.nativeAds;
        // The adapter is built from the list as AppConfig holds it when onCreate runs.
        adapter = new MoreAppListAdapter(arrayList);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rvMoreApps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rvMoreApps);
        recyclerView2.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // A matching item finishes the activity, and the call still returns the superclass result.
        if (menuItem.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Looks up views by id once and keeps them for later calls.
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A stored null reads back as a miss, so a missing id is looked up again on each call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}

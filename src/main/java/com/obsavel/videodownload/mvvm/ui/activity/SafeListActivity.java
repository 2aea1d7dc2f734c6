/*
 * Shows the files kept in the safe box as a vertical list, refilled from SafeListViewModel each
 * time its list LiveData changes. Each PostEntity is paired by index with a VideoFileData built
 * from the file at its label path, so the item listeners can give the player the whole album. The
 * add button opens SafeAddActivity, and EventBus events for added or deleted files ask the view
 * model to reload. Registering in onCreate is matched by unregistering in onDestroy.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.adapter.SafeListAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.SafeListViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;

import app.download2.PostEntity;
import app.listener.SafeListItemClickListener;
import app.listener.SafeListItemMoreClickListener;
import app.media.VideoFileReader;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * The safe box: lists the hidden files (hide_info), opens, unlocks or deletes them, and leads to
 * SafeAddActivity to add more.
 */
public final class SafeListActivity extends BaseActivity {
    /**
     * Shared with the adapter and kept in the same order as fileList, so one position in both
     * lists refers to the same file.
     */
    public final ArrayList<PostEntity> dataList = new ArrayList<>();
    /** The listed files as the player's album. */
    public final ArrayList<VideoFileData> fileList = new ArrayList<>();
    public SafeListAdapter adapter;
    private SafeListViewModel viewModel;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SafeListActivity.class));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_safe_list);
        // Registered before the first load, so add and delete events reach the screen for as long
        // as it exists. onDestroy unregisters so events stop reaching a finished activity.
        EventBus.getDefault().register(this);
        Toolbar toolbar = findViewById(R.id.toolBarSafeList);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_tab_back);
        getSupportActionBar().setTitle(R.string.str_safe_box);
        adapter = new SafeListAdapter(dataList);
        adapter.listener = new SafeListItemClickListener(this);
        adapter.itemClickListener = new SafeListItemMoreClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rvSafeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btnSafeListAdd).setOnClickListener(v -> startActivity(new Intent(this, SafeAddActivity.class)));
        getViewModel().getListData().observe(this, list -> {
            dataList.clear();
            fileList.clear();
            // A null list empties both lists instead of leaving old rows on screen.
            if (list != null) {
                dataList.addAll(list);
                for (PostEntity item : list) {
                    // The label field is used as the file's path on disk, and true is passed for
                    // every entry.
                    fileList.add(VideoFileReader.INSTANCE.createVideoFileData(new File(item.label), true));
                }
            }
            adapter.notifyDataSetChanged();
        });
        // This is the first load, and later loads come only from the events handled in onEvent.
        getViewModel().getData();
    }

    public final SafeListViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(SafeListViewModel.class);
        }
        return viewModel;
    }

    // 10018: files were added, 10020: a hidden file was deleted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent myEvent) {
        // Both tags trigger the same full reload, and any other tag is ignored.
        if (myEvent.getTag() == 10018 || myEvent.getTag() == 10020) {
            getViewModel().getData();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

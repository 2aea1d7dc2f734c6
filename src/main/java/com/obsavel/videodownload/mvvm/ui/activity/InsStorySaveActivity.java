/*
 * Lists the saved posts of the user named by the "useName" extra in a three-column staggered grid,
 * and lets the user play one, download one or pick several for a batch download. Loading goes
 * through InsStorySaveViewModel. Its state LiveData shows or hides the loading dialog, its save
 * LiveData refills storyEdges, which the adapter shares, and its media LiveData passes one post to
 * DownloadInfoActivity. The listener classes get this activity and call back into setSelectMode,
 * updateHeaderButtons, addToBatch and removeFromBatch, which keep selectedItems, the batch panel
 * and its count label in step.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.maincomponent.widget.RobotoMediumTextView;
import com.obsavel.videodownload.mvvm.model.bean.IGTVItem;
import com.obsavel.videodownload.mvvm.model.bean.SaveBean;
import com.obsavel.videodownload.mvvm.model.bean.SaveBeanEdge;
import com.obsavel.videodownload.mvvm.model.bean.WrapIGTVMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.adapter.InsStorySaveAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.InsStorySaveViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.dialog.MainDialogs;
import app.listener.InsStorySaveBackListener;
import app.listener.InsStorySaveBatchClickListener;
import app.listener.InsStorySaveClickListener;
import app.listener.InsStorySaveDownloadListener;
import app.listener.InsStorySaveRefreshListener;
import app.listener.InsStorySaveSelectAllListener;
import app.request.BaseMessage;
import storysaver.ins.fb.twitter.videodownloader.R;

/** The saved posts of the signed-in user ("useName" extra), with batch selection and download. */
public final class InsStorySaveActivity extends BaseActivity {
    public InsStorySaveAdapter adapter;
    public String userName;
    /**
     * Holds the shortcodes picked in select mode and is created on the first addToBatch, so null
     * means nothing has been picked yet and showCount shows 0. Being a set, picking the same post
     * twice counts once.
     */
    public HashSet<String> selectedItems;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled, never
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    public List<SaveBeanEdge> storyEdges = new ArrayList<>();
    private InsStorySaveViewModel viewModel;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ins_story_save);
        userName = getIntent().getStringExtra("useName");
        adapter = new InsStorySaveAdapter(storyEdges, false);
        adapter.setOnItemClickListener(new InsStorySaveClickListener(this));
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rvRecyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL));
        recyclerView.setAdapter(adapter);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) getCachedView(R.id.srlRefresh);
        refresh.setColorSchemeResources(R.color.color_theme);
        refresh.setOnRefreshListener(new InsStorySaveRefreshListener(this));
        getCachedView(R.id.ibStorySaveBack).setOnClickListener(new InsStorySaveBackListener(this));
        getCachedView(R.id.ibStorySaveDownload).setOnClickListener(new InsStorySaveBatchClickListener(this));
        getCachedView(R.id.ibStorySaveChoose).setOnClickListener(new InsStorySaveSelectAllListener(this));
        getCachedView(R.id.rlBatchDownload).setOnClickListener(new InsStorySaveDownloadListener(this));
        // An EmptyMessage opens the loading dialog, and a DefaultMessage closes it and stops the
        // pull-to-refresh spinner. Any other message type is ignored.
        getViewModel().state.observe(this, message -> {
            if (message instanceof BaseMessage.EmptyMessage) {
                loadingDialog = MainDialogs.INSTANCE.showLoadingDialog(this, loadingDialog);
            } else if (message instanceof BaseMessage.DefaultMessage) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                refresh.setRefreshing(false);
            }
        });
        getViewModel().getSaveLiveData().observe(this, this::showSaved);
        getViewModel().getMediaLiveData().observe(this, this::openMedia);
        // Without the extra no request is made and the grid stays empty.
        if (userName != null) {
            getViewModel().loadSaveInfo(userName);
        }
    }

    private void showSaved(SaveBean bean) {
        ((SwipeRefreshLayout) getCachedView(R.id.srlRefresh)).setRefreshing(false);
        // A response without its graphql part or edge list leaves the current grid as it was. The
        // spinner has already been stopped above.
        if (bean == null || bean.getGraphql() == null || bean.getGraphql().getUser().getEdge_saved_media().getEdges() == null) {
            return;
        }
        storyEdges.clear();
        storyEdges.addAll(bean.getGraphql().getUser().getEdge_saved_media().getEdges());
        // Picks made before the reload are dropped along with the old list. The count label is not
        // updated here.
        if (selectedItems != null) {
            selectedItems.clear();
        }
        adapter.notifyDataSetChanged();
    }

    /** Plays the loaded post, or queues its download when it was loaded for one. */
    private void openMedia(WrapIGTVMediaBean wrap) {
        if (wrap == null || wrap.getMediaBean() == null || wrap.getMediaBean().getItems().isEmpty()) {
            return;
        }
        // Only the first item of the response is used. A post with at least one video version
        // becomes a video with the first version's URL, and otherwise it becomes an image with the
        // first image candidate's URL.
        IGTVItem item = wrap.getMediaBean().getItems().get(0);
        WrapVideoFileData file = new WrapVideoFileData();
        if (item.getVideo_versions() != null && !item.getVideo_versions().isEmpty()) {
            file.type = "video";
            file.path = item.getVideo_versions().get(0).getUrl();
        } else {
            file.type = "image";
            file.path = item.getImage_versions2().getCandidates().get(0).getUrl();
        }
        if (item.getCaption() != null) {
            file.postCaption = item.getCaption().getText();
        }
        DownloadInfoActivity.downloadOrPlay(this, file, ShareTarget.SAVE, wrap.isDownload());
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Created on first use so the observers and listeners share one instance, and
     * ViewModelProvider keeps it across configuration changes.
     */
    public InsStorySaveViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(InsStorySaveViewModel.class);
        }
        return viewModel;
    }

    /**
     * Nothing is cached: each call does a fresh findViewById.
     */
    public View getCachedView(int id) {
        return findViewById(id);
    }

    /** In select mode the download button gives way to the select-all button. */
    public void updateHeaderButtons(boolean selecting) {
        getCachedView(R.id.ibStorySaveDownload).setVisibility(selecting ? View.GONE : View.VISIBLE);
        ImageButton choose = (ImageButton) getCachedView(R.id.ibStorySaveChoose);
        choose.setVisibility(selecting ? View.VISIBLE : View.GONE);
        // Every call resets the select-all button to unselected with image level 0, so select-all
        // starts off each time the header changes.
        choose.setSelected(false);
        choose.setImageLevel(0);
    }

    /**
     * Switching either way clears earlier picks, shows or hides the batch panel and redraws every
     * cell so the checkboxes appear or vanish. Only leaving select mode restores the header
     * buttons here, while entering it leaves them unchanged.
     */
    public void setSelectMode(boolean selecting) {
        adapter.selectMode = selecting;
        if (selectedItems != null) {
            selectedItems.clear();
        }
        getCachedView(R.id.rlBatchDownload).setVisibility(selecting ? View.VISIBLE : View.GONE);
        if (!selecting) {
            updateHeaderButtons(false);
        }
        // After the clear above, this sets the label back to 0.
        showCount();
        adapter.notifyDataSetChanged();
    }

    public void addToBatch(String shortcode) {
        if (selectedItems == null) {
            selectedItems = new HashSet<>();
        }
        selectedItems.add(shortcode);
        showCount();
    }

    public void removeFromBatch(String shortcode) {
        if (selectedItems != null) {
            selectedItems.remove(shortcode);
        }
        showCount();
    }

    /**
     * Fills the str_download format with the number of picks, so three picked shortcodes put "3"
     * into the label.
     */
    private void showCount() {
        ((RobotoMediumTextView) getCachedView(R.id.tvBatchContent)).setText(
                getString(R.string.str_download, String.valueOf(selectedItems == null ? 0 : selectedItems.size())));
    }
}

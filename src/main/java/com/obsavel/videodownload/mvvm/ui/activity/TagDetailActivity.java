/*
 * Shows the posts of one hashtag, passed as a HashTagDetail in "key_tag_detail", in a three-column
 * staggered grid that grows one page at a time. TagDetailViewModel sends pages keyed by endCursor
 * to showPage, which replaces the list when endCursor is empty and appends to it otherwise. It
 * also sends single posts to openMedia, which passes them to DownloadInfoActivity. The load-more,
 * refresh, back, select and download listeners get this activity, whose public fields and
 * setBatchMode are open to them.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.videodownload.mvvm.model.bean.HashTagDetail;
import com.obsavel.videodownload.mvvm.model.bean.NodeXXXX;
import com.obsavel.videodownload.mvvm.model.bean.PageInfo;
import com.obsavel.videodownload.mvvm.model.bean.TagDetailBean;
import com.obsavel.videodownload.mvvm.model.bean.TagDetailNodeEdge;
import com.obsavel.videodownload.mvvm.model.bean.WrapMediaDetailInfoBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.adapter.TagDetailAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.TagDetailViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.dialog.MainDialogs;
import app.listener.TagDetailBackClickListener;
import app.listener.TagDetailClickListener;
import app.listener.TagDetailDownloadListener;
import app.listener.TagDetailRefreshListener;
import app.listener.TagDetailRetryListener;
import app.listener.TagDetailSelectListener;
import app.request.BaseMessage;
import storysaver.ins.fb.twitter.videodownloader.R;

/** The posts of one hashtag ("key_tag_detail" extra), paged by end cursor, with batch download. */
public final class TagDetailActivity extends BaseActivity {
    public TagDetailAdapter adapter;
    public HashTagDetail tagDetail;
    /**
     * Starts empty, so the first response replaces the list. After each page it holds the cursor
     * for the next page, or null when the response had no page info.
     */
    public String endCursor = "";
    /**
     * Labels of the posts selected in batch mode. It stays null until something creates it and is
     * cleared whenever batch mode changes.
     */
    public HashSet<String> labelSet;
    /**
     * Shared with the adapter, so it is only cleared and appended to.
     */
    private final List<TagDetailNodeEdge> edges = new ArrayList<>();
    private TagDetailViewModel viewModel;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_detail);
        tagDetail = getIntent().getParcelableExtra("key_tag_detail");
        // Without the extra the title is not set, and the first request goes out with a null tag
        // name.
        if (tagDetail != null) {
            ((TextView) findViewById(R.id.tvTagDetailName)).setText("#" + tagDetail.getName());
        }
        adapter = new TagDetailAdapter(edges, false);
        adapter.setOnItemClickListener(new TagDetailClickListener(this));
        // Reaching the end of the grid fires TagDetailRetryListener through the load-more module.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new TagDetailRetryListener(this));
        RecyclerView recyclerView = findViewById(R.id.rvRecyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL));
        recyclerView.setAdapter(adapter);
        SwipeRefreshLayout refresh = findViewById(R.id.srlRefresh);
        refresh.setColorSchemeResources(R.color.color_theme);
        refresh.setOnRefreshListener(new TagDetailRefreshListener(this));
        findViewById(R.id.ibTagDetailBack).setOnClickListener(new TagDetailBackClickListener(this));
        findViewById(R.id.ibTagDetailDownload).setOnClickListener(new TagDetailSelectListener(this));
        findViewById(R.id.rlBatchDownload).setOnClickListener(new TagDetailDownloadListener(this));
        // An EmptyMessage opens the loading dialog, and a DefaultMessage closes it and stops the
        // refresh spinner.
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
        getViewModel().getTagDetail().observe(this, this::showPage);
        getViewModel().getMediaDetail().observe(this, this::openMedia);
        // The first page request, with the empty cursor and true as the last argument.
        getViewModel().getTagDetailInfo(tagDetail != null ? tagDetail.getName() : null, endCursor, true);
    }

    /** An empty cursor means the page is the first one: it replaces the list, later pages append. */
    private void showPage(TagDetailBean bean) {
        ((SwipeRefreshLayout) findViewById(R.id.srlRefresh)).setRefreshing(false);
        TagDetailBean.Media media = bean == null || bean.getData() == null || bean.getData().getHashtag() == null
                ? null : bean.getData().getHashtag().getEdge_hashtag_to_media();
        // A missing hashtag or edge list ends paging so the load-more footer stops asking, and the
        // current grid is kept.
        if (media == null || media.getEdges() == null) {
            adapter.getLoadMoreModule().loadMoreEnd(false);
            return;
        }
        // TextUtils.isEmpty also treats null as empty, so after a page with no page info has set
        // endCursor to null, the next response replaces the list as well.
        if (TextUtils.isEmpty(endCursor)) {
            edges.clear();
        }
        edges.addAll(media.getEdges());
        adapter.notifyDataSetChanged();
        PageInfo page = media.getPage_info();
        endCursor = page != null ? page.getEnd_cursor() : null;
        // Load-more is turned back on for every page, and then has_next_page decides whether this
        // load simply completes or paging ends. For example, a page with has_next_page true keeps
        // the footer ready for another request with its end cursor.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        if (page != null && page.getHas_next_page()) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd(false);
        }
    }

    /** Plays the loaded post, or queues its download when it was loaded for one. */
    private void openMedia(WrapMediaDetailInfoBean wrap) {
        NodeXXXX node = wrap == null || wrap.getMediaBean() == null || wrap.getMediaBean().getData() == null
                ? null : wrap.getMediaBean().getData().getShortcode_media();
        if (node == null) {
            return;
        }
        WrapVideoFileData file = new WrapVideoFileData();
        // is_video sets both the type and the source: video_url for a video and display_url for an
        // image. display_url is also kept as the preview image in both cases.
        file.type = node.is_video() ? "video" : "image";
        file.path = node.is_video() ? node.getVideo_url() : node.getDisplay_url();
        file.videoImageUrl = node.getDisplay_url();
        DownloadInfoActivity.downloadOrPlay(this, file, ShareTarget.LABEL, wrap.isDownload());
    }

    public TagDetailViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(TagDetailViewModel.class);
        }
        return viewModel;
    }

    /**
     * Switching batch mode either way drops earlier selections, swaps the single download button
     * for the batch panel, resets the panel text to lbl_download and redraws all cells for the new
     * checkbox state.
     */
    public void setBatchMode(boolean batch) {
        adapter.selectable = batch;
        if (labelSet != null) {
            labelSet.clear();
        }
        findViewById(R.id.rlBatchDownload).setVisibility(batch ? View.VISIBLE : View.GONE);
        findViewById(R.id.ibTagDetailDownload).setVisibility(batch ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tvBatchContent)).setText(R.string.lbl_download);
        adapter.notifyDataSetChanged();
    }
}

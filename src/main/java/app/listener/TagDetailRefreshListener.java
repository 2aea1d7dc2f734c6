package app.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity;
import module.LoadMoreModule;

/**
 * 标签详情刷新监听器
 */
public final class TagDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final TagDetailActivity activity;

    public TagDetailRefreshListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Pull-to-refresh reloads the tag from the start.
     */
    @Override
    public final void onRefresh() {
        // endCursor is reset before the load, so the request does not use the cursor from the last
        // page.
        activity.endCursor = "";
        BaseQuickAdapter baseQuickAdapter = activity.adapter;
        if (baseQuickAdapter != null) {
            LoadMoreModule loadMoreModule = baseQuickAdapter.loadMoreModule;
            if (loadMoreModule != null) {
                // Load-more is switched off while the refresh loads.
                loadMoreModule.setLoadMoreEnabled(false);
            }
        }
        // A null tagDetail passes a null name to the load.
        activity.getViewModel().loadTagDetailInfo(activity.tagDetail != null ? activity.tagDetail.getName() : null, activity.endCursor, false);
    }
}

/*
 * Pull-to-refresh on tag detail. It resets endCursor to empty, disables load-more on the adapter,
 * and requests tag details from the start for the tag's name, passing null when tagDetail is
 * absent.
 */
package app.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity;
import com.obsavel.videodownload.mvvm.ui.adapter.TagDetailAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;

/**
 * 标签详情刷新监听器
 */
public final class TagDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final TagDetailActivity activity;

    public TagDetailRefreshListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Reset before the request below, which reads endCursor, so the empty cursor starts from
        // the first page.
        activity.endCursor = "";
        TagDetailAdapter baseQuickAdapter = activity.adapter;
        if (baseQuickAdapter != null) {
            BaseLoadMoreModule loadMoreModule = baseQuickAdapter.getLoadMoreModule();
            if (loadMoreModule != null) {
                // Load-more is switched off here, and this listener never switches it back on.
                loadMoreModule.setEnableLoadMore(false);
            }
        }
        // The last argument is false, the same value the load-more listener passes.
        activity.getViewModel().getTagDetailInfo(activity.tagDetail != null ? activity.tagDetail.getName() : null, activity.endCursor, false);
    }
}

/*
 * Load-more handler that asks the view model for the next tag-detail page from the current
 * endCursor. It passes a null name when tagDetail is missing.
 */
package app.listener;

import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/**
 * 标签详情重试监听器
 */
public final class TagDetailRetryListener implements OnLoadMoreListener {

    public final TagDetailActivity activity;

    public TagDetailRetryListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.getViewModel().getTagDetailInfo(activity.tagDetail != null ? activity.tagDetail.getName() : null, activity.endCursor, false);
    }
}

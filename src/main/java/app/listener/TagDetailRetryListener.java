package app.listener;

import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity;
import paging.RetryListener;

/**
 * 标签详情重试监听器
 */
public final class TagDetailRetryListener implements RetryListener {

    /**
     * Retries the failed load.
     */
    public final TagDetailActivity activity;

    public TagDetailRetryListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        int i2 = TagDetailActivity.DEFAULT_VALUE;
        // Unlike refresh, the current endCursor is kept, so the same page is requested again.
        activity.getViewModel().loadTagDetailInfo(activity.tagDetail != null ? activity.tagDetail.getName() : null, activity.endCursor, false);
    }
}

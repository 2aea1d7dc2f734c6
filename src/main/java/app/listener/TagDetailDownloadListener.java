/*
 * Downloads each label in labelSet by requesting its media detail with the flag true. It then
 * clears the set and leaves batch mode. A null or empty set, or a true result from the download
 * limit check, stops it first.
 */
package app.listener;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity;
import app.download.VipRewardChecker;

import java.util.Collection;
import java.util.HashSet;

/**
 * 标签详情批量下载监听器
 */
public final class TagDetailDownloadListener implements View.OnClickListener {

    public final TagDetailActivity activity;

    public TagDetailDownloadListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Collection<String> collection = activity.labelSet;
        // handleDownloadLimit runs only when at least one label is chosen.
        if ((collection == null || collection.isEmpty()) || VipRewardChecker.handleDownloadLimit(activity)) {
            return;
        }
        HashSet<String> labelSet = activity.labelSet;
        for (String str : labelSet) {
            activity.getViewModel().getMediaDetailInfo(str, true);
        }
        HashSet<String> hashSet = activity.labelSet;
        if (hashSet != null) {
            // Cleared after all requests are issued, so the next batch starts from an empty set.
            hashSet.clear();
        }
        activity.setBatchMode(false);
    }
}

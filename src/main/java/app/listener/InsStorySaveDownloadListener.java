/*
 * Starts a batch download of the selected shortcodes by asking the view model to load media info
 * for each one with the flag true. Afterwards it leaves select mode. Nothing happens when the
 * selection is null or empty, or when the download limit check stops it.
 */
package app.listener;

import android.view.View;

import analytics.Analytics;
import com.obsavel.videodownload.mvvm.ui.activity.InsStorySaveActivity;
import app.download.VipRewardChecker;

import java.util.Collection;
import java.util.HashSet;

/**
 * ⭐ 批量下载监听器
 */
public final class InsStorySaveDownloadListener implements View.OnClickListener {

    public final InsStorySaveActivity activity;

    public InsStorySaveDownloadListener(InsStorySaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
                  Collection<String> hashSet = activity.selectedItems;
          // Because of short-circuiting, handleDownloadLimit runs only for a non-empty selection.
          // A true result from it aborts the batch.
          if ((hashSet == null || hashSet.isEmpty()) || VipRewardChecker.handleDownloadLimit(activity)) {
              return;
          }
          Analytics.getInstance(activity).logEvent("收藏夹批量下载开始", "收藏夹批量下载开始");
          HashSet<String> hashSet2 = activity.selectedItems;
          for (String str : hashSet2) {
              activity.getViewModel().loadMediaInfo(str, true);
          }
          // This listener does not clear selectedItems itself.
          activity.setSelectMode(false);
    }
}

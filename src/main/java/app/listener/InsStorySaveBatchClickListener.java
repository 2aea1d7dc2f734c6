/*
 * Enters batch selection: it logs an analytics event, turns select mode on and switches the header
 * buttons to their selection state. InsStorySaveBackListener undoes both steps.
 */
package app.listener;

import android.view.View;

import analytics.Analytics;
import com.obsavel.videodownload.mvvm.ui.activity.InsStorySaveActivity;

/**
 * 进入批量下载模式监听器
 */
public final class InsStorySaveBatchClickListener implements View.OnClickListener {

    public final InsStorySaveActivity activity;

    public InsStorySaveBatchClickListener(InsStorySaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Analytics.getInstance(activity).logEvent("收藏夹点击批量下载模式", "收藏夹点击批量下载模式");
        activity.setSelectMode(true);
        activity.updateHeaderButtons(true);
    }
}

/*
 * Back button for the story save screen. When the adapter is in select mode, the click resets the
 * header buttons and leaves select mode; otherwise it finishes the activity.
 */
package app.listener;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.InsStorySaveActivity;
import com.obsavel.videodownload.mvvm.ui.adapter.InsStorySaveAdapter;

/**
 * 返回按钮监听器
 */
public final class InsStorySaveBackListener implements View.OnClickListener {

    public final InsStorySaveActivity activity;

    public InsStorySaveBackListener(InsStorySaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean finishActivity = false;
        InsStorySaveAdapter insStorySaveAdapter = activity.adapter;
        // With a null adapter, finishActivity stays false, so the click does nothing.
        if (insStorySaveAdapter != null) {
            if (!insStorySaveAdapter.selectMode) {
                finishActivity = true;
            } else {
                // The header buttons are reset before select mode is turned off.
                activity.updateHeaderButtons(false);
                activity.setSelectMode(false);
            }
        }
        if (finishActivity) {
            activity.finish();
        }
    }
}

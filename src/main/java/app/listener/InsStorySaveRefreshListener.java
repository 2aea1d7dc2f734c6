/*
 * Pull-to-refresh reloads the saved items for the activity's userName through the view model. When
 * userName is null, no request is made.
 */
package app.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.videodownload.mvvm.ui.activity.InsStorySaveActivity;

/**
 * 下拉刷新监听器
 */
public final class InsStorySaveRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final InsStorySaveActivity activity;

    public InsStorySaveRefreshListener(InsStorySaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        String str = activity.userName;
        if (str != null) {
            activity.getViewModel().loadSaveInfo(str);
        }
    }
}

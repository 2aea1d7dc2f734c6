package app.listener;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity;

/**
 * 点击跳转
 */
public final class SplashClickListener implements View.OnClickListener {

    /**
     * A click calls SplashActivity.openMainActivity, the same call the posted tasks make.
     */
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
                  SplashActivity.openMainActivity(activity);
    }
}

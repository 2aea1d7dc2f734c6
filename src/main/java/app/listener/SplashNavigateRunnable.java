package app.listener;

import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity;

/**
 * 闪屏跳转任务
 */
public final class SplashNavigateRunnable implements Runnable {

    /**
     * Posted task that calls SplashActivity.openMainActivity for the given activity.
     */
    public final SplashActivity activity;

    public SplashNavigateRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
                  SplashActivity.openMainActivity(activity);
    }
}

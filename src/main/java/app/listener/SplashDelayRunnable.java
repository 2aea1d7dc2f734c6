package app.listener;

import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity;

/**
 * 跳转任务
 */
public final class SplashDelayRunnable implements Runnable {

    /**
     * Posted task that calls SplashActivity.openMainActivity for the given activity.
     */
    public final SplashActivity activity;

    public SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
          SplashActivity.openMainActivity(activity);
    }
}

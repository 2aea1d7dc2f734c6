/*
 * Logs the splash ad's show and click events to analytics under fixed event names. Load success
 * and load errors are received, but this listener takes no action on them.
 */
package app.listener;

import analytics.Analytics;
import com.enjoy.ads.AdError;
import com.enjoy.ads.IAdListener;
import com.enjoy.ads.NativeAd;
import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity;

import java.util.List;

/**
 * Splash 广告监听器
 */
public final class SplashAdListener implements IAdListener {

    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoadSuccess(List<NativeAd> ads) { 
    }

    @Override
    public void onAdError(AdError adError) { 
    }

    @Override
    public void onAdShowed() { 
        Analytics.getInstance(activity).logEvent("ENJOYADS_SPLASH_SCREEN_SHOW", "闪屏广告展示"); 
    }

    @Override
    public void onAdClicked() { 
        Analytics.getInstance(activity).logEvent("ENJOYADS_SPLASH_SCREEN_CLICK", "闪屏广告点击"); 
    }
}

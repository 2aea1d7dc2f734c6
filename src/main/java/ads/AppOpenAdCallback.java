/*
 * Handles the outcome of an app-open ad load. On success it logs an analytics event, stores the ad
 * in the owning AppOpenAdManager and then marks the owner loaded. On failure it logs a failure
 * event and calls loadNext on the imported NativeAdLoader's shared instance. The placement is used
 * only in the success message text.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import analytics.Analytics;
import app.ads.loader.NativeAdLoader;
import app.media.DebugConfig;
import app.ad.Logger;

/**
 * 开屏广告回调监听
 */
public class AppOpenAdCallback extends AppOpenAd.AppOpenAdLoadCallback {
        public final AppOpenAdManager owner;
        public final String placement;

        public AppOpenAdCallback(AppOpenAdManager owner, String placement) {
            this.owner = owner;
            this.placement = placement;
        }

        @Override
        public void onAdLoaded(@NonNull AppOpenAd ad) {
            super.onAdLoaded(ad);
            Analytics.getInstance(owner.context).logEvent("开屏广告加载成功", "开屏广告加载成功");
            String msg = "开屏广告加载成功===" + placement + " ===" + ad.getResponseInfo();

            if (DebugConfig.isDebug) {
                Logger.log("Thread.currentThread()");
            }
            // The ad is assigned before setLoaded(true), so appOpenAd already holds this ad when
            // the owner is told it is loaded.
            owner.appOpenAd = ad;
            owner.setLoaded(true);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError err) {
            super.onAdFailedToLoad(err);
            Analytics.getInstance(owner.context).logEvent("开屏广告加载失败", "开屏广告广告加载失败");
            String msg = "开屏广告加载失败===" + err;
            if (DebugConfig.isDebug) {
                Logger.log("Thread.currentThread()");
            }
            // The owner's loaded flag is not touched on failure; control moves straight to the
            // next loader.
            NativeAdLoader.getInstance().loadNext();
        }

    }

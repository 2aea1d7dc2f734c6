/*
 * Receives the result of a rewarded interstitial load and writes it back into the given
 * RewardedInterstitialManager. Success stores the ad, attaches the manager's full-screen callback
 * and marks the manager loaded; failure asks RewardAdRotator for the next ad.
 */
package ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import analytics.Analytics;
import app.ad.Logger;
import app.ads.loader.RewardAdRotator;
import app.media.DebugConfig;

public class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final Context context;
    public final RewardedInterstitialManager rewardManager;

    public RewardedInterstitialLoadCallback(RewardedInterstitialManager rewardManager, Context context) {
        this.rewardManager = rewardManager;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Failure leaves the manager's loaded flag and rewardedAd untouched, so an ad loaded
        // earlier stays showable.
        RewardAdRotator.getInstance().loadNextAd();
        String msg = "激励插屏广告加载失败:" + rewardManager.adUnitId + loadAdError;
        if (DebugConfig.debug) {
            Logger.log("Thread.currentThread()");
        }
        Analytics.getInstance(context).logEvent("倒计时激励广告加载失败", "倒计时激励广告加载失败");
    }

    @Override
    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
        super.onAdLoaded(rewardedInterstitialAd);
        rewardManager.rewardedAd = rewardedInterstitialAd;
        // The callback object held at this moment is attached; replacing the manager's field later
        // does not reach this ad.
        rewardManager.rewardedAd.setFullScreenContentCallback(rewardManager.fullScreenCallback);
        // Set only after rewardedAd holds the new ad, since showAd requires both.
        rewardManager.setLoaded(true);
        String msg = "激励插屏广告加载成功:" + rewardManager.adUnitId + " ===" + rewardManager.rewardedAd.getResponseInfo();
        if (DebugConfig.debug) {
            Logger.log("Thread.currentThread()");
        }
        Analytics.getInstance(context).logEvent("倒计时激励广告加载成功", "倒计时激励广告加载成功");
    }
}

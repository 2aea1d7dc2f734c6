/*
 * Receives the rewarded-ad load result for RewardedAdManager. On success it stores the ad in the
 * manager and sets isLoading, which blocks further loadAd calls until a full-screen callback
 * clears it, then logs. On failure it asks InterstitialAdRotator to load its next ad instead, then
 * logs and records an analytics event.
 */
package ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import analytics.Analytics;
import app.ads.loader.InterstitialAdRotator;
import app.media.DebugConfig;
import app.ad.Logger;

public class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final RewardedAdManager manager;
    public final Context context;

    public RewardedLoadCallback(RewardedAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The rewarded manager itself is not retried here, and its isLoading flag is left
        // unchanged.
        InterstitialAdRotator.getInstance().loadNextAd();
        String msg = "\u6fc0\u52b1\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25:" + manager.adUnitId + " ---" + loadAdError;
        if (DebugConfig.isDebug && msg != null) Logger.log(msg);
        Analytics.getInstance(context).logEvent("\u9009\u62e9\u4f1a\u5458\u4e0e\u5e7f\u544a\u6fc0\u52b1\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25", "\u9009\u62e9\u4f1a\u5458\u4e0e\u5e7f\u544a\u6fc0\u52b1\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        manager.rewardedAd = rewardedAd;
        // This runs after the ad is stored, so whenever loadAd finds the flag set, a cached
        // rewarded ad is already present.
        manager.setLoading(true);
        String msg = "\u6fc0\u52b1\u5e7f\u544a\u52a0\u8f7d\u6210\u529f:" + manager.adUnitId + " ===" + rewardedAd.getResponseInfo();
        if (DebugConfig.isDebug && msg != null) Logger.log(msg);
        Analytics.getInstance(context).logEvent("\u9009\u62e9\u4f1a\u5458\u4e0e\u5e7f\u544a\u6fc0\u52b1\u5e7f\u544a\u52a0\u8f7d\u6210\u529f", "\u9009\u62e9\u4f1a\u5458\u4e0e\u5e7f\u544a\u6fc0\u52b1\u5e7f\u544a\u52a0\u8f7d\u6210\u529f");
    }
}

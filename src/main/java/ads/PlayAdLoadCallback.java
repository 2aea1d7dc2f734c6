/*
 * Receives the result of a play interstitial request. On success it hands the ad to the manager
 * and marks it loaded, so the manager's handler can show it. On failure it logs, records an
 * analytics event and asks the second-tier loader to load its next ad. In debuggable builds both
 * paths also show a toast whose text is built from the ad unit id.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import analytics.Analytics;
import app.media.DebugConfig;
import app.media.DebugUtils;
import app.ads.loader.AdmobTierLoaderSecond;
import app.ad.Logger;
import app.ad.MessageFormatter;

public class PlayAdLoadCallback extends InterstitialAdLoadCallback {
    public final PlayInterstitialManager manager;
    /**
     * Passed in at construction. Only the failure toast uses it; every other step uses
     * manager.context.
     */
    public final Context context;
    /**
     * Included in the success log and the success toast text.
     */
    public final String adKey;

    public PlayAdLoadCallback(PlayInterstitialManager manager, String adKey, Context context) {
        this.manager = manager;
        this.adKey = adKey;
        this.context = context;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        super.onAdLoaded(ad);
        // The ad's response info goes only into this debug log.
        String logMessage = "=======onAdLoaded=播放完成插屏广告加载成功======" + adKey + " ===" + ad.getResponseInfo();
        if (DebugConfig.isDebug && logMessage != null) {
            Logger.log(logMessage);
        }

        Analytics.get(manager.context).logEvent("点击播放插屏加载成功", "点击播放插屏加载成功");
        // The ad is stored before the flag is set, so the handler never sees isLoaded true with a
        // null ad from this path.
        manager.interstitialAd = ad;
        manager.setLoaded(true);

        if (DebugUtils.isDebuggable(manager.context)) {
            Context context = manager.context;
            String msg = MessageFormatter.format(new StringBuilder().append(adKey).append("播放完成插屏广告加载成功--AdId="), manager.adUnitId, "msg");
            // A finishing or destroyed Activity gets no toast; any other non-null context does.
            boolean contextAvailable = false;
            if (null != context) {
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        contextAvailable = true;
                    }
                } else {
                    contextAvailable = true;
                }
            }
            if (contextAvailable) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {// Handle the error.
        super.onAdFailedToLoad(loadAdError);
        String logMessage = "=======onAdFailedToLoad===播放完成插屏广告加载失败====error:" + loadAdError;
        if (DebugConfig.isDebug && logMessage != null) {
            Logger.log(logMessage);
        }
        if (DebugUtils.isDebuggable(manager.context)) {
            // This toast uses the constructor's context rather than manager.context.
            Context context = this.context;
            String msg = MessageFormatter.format(new StringBuilder("AdMob------播放完成插屏广告加载失败--AdId="), manager.adUnitId, "msg");
            boolean contextAvailable = false;
            if (null != context) {
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        contextAvailable = true;
                    }
                } else {
                    contextAvailable = true;
                }
            }
            if (contextAvailable) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }
        Analytics.get(manager.context).logEvent("开始播放插屏广告加载失败", "开始播放插屏广告加载失败");

        // Creates the second-tier loader on the first failure if none exists, then asks it to load
        // its next ad.
        if (AdmobTierLoaderSecond.instance == null) {
            AdmobTierLoaderSecond.instance = new AdmobTierLoaderSecond();
        }
        AdmobTierLoaderSecond.instance.loadNext();
    }
}

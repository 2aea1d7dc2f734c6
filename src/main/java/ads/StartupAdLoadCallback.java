/*
 * Handles the outcome of a startup interstitial request. A failure clears the manager's loaded
 * flag, records analytics and hands off to NativeAdLoader's loadNext. A success stores the ad,
 * sets the flag and, in debuggable builds, shows a toast.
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
import app.ads.loader.NativeAdLoader;
import app.ad.Logger;
import app.ad.MessageFormatter;

public class StartupAdLoadCallback extends InterstitialAdLoadCallback {
    public final StartupInterstitialManager manager;
    /**
     * Appears in the failure log and the success toast text.
     */
    public final String adKey;


    public StartupAdLoadCallback(StartupInterstitialManager manager, String adKey) {
        this.manager = manager;
        this.adKey = adKey;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {// Handle the error.
        super.onAdFailedToLoad(loadAdError);
        // Cleared first so a later loadAd call is not skipped after this failure.
        manager.isLoaded = false;
        String logMessage = "=======onAdFailedToLoad=====启动插屏广告加载失败==error:" + adKey + " ===" + loadAdError;
        if (DebugConfig.isDebug && logMessage != null) {
            Logger.log(logMessage);
        }
        Analytics.get(manager.context).logEvent("启动插屏广告加载失败", "启动插屏广告加载失败");
        // Hands off to the native loader's next load; this class does not retry the same unit.
        NativeAdLoader.getInstance().loadNext();
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        super.onAdLoaded(ad);

        String logMessage = "=======onAdLoaded==启动插屏广告加载成功=====" + ad.getResponseInfo();
        if (DebugConfig.isDebug && logMessage != null) {
            Logger.log(logMessage);
        }

        Analytics.get(manager.context).logEvent("启动插屏广告加载成功", "启动插屏广告加载成功");
        // The ad is assigned before the flag, so the handler's two checks become true together.
        manager.interstitialAd = ad;
        manager.isLoaded = true;

        if (DebugUtils.isDebuggable(manager.context)) {
            Context context = manager.context;
            String msg = MessageFormatter.format(new StringBuilder().append(adKey).append("启动插屏广告加载成功--AdId="), manager.adUnitId, "msg");
            // The toast is skipped for a null context or a finishing or destroyed Activity; other
            // contexts pass.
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
}

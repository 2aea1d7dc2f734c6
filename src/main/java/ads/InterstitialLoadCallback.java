/*
 * Receives the result of InterstitialAdManager.load. On success it stores the ad in the manager
 * and sets ready, so the manager's handler can show it. On failure it logs, records analytics and
 * passes control to AdMobLoader.loadNextAd. In debuggable builds each outcome also shows a toast
 * with the tag and ad unit id.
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
import app.ads.loader.AdMobLoader;
import app.ad.Logger;
import app.ad.MessageFormatter;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;
    public final String tag;
    /**
     * Used only by the failure toast; the success toast and analytics use manager.context.
     */
    public final Context context;
    public InterstitialLoadCallback(InterstitialAdManager manager, String tag, Context context) {
        this.manager = manager;
        this.tag = tag;
        this.context = context;
    }

    /**
     * Called when the ad fails to load.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        String failMsg = "=======onAdFailedToLoad=======" + "error:" + tag + "----" + adError;
        if (DebugConfig.enabled && failMsg != null) {
            Logger.log(failMsg);
        }
        // Debuggability is checked against manager.context, while the toast itself uses this
        // callback's own context.
        if (DebugUtils.isDebuggable(manager.context)) {
            Context toastContext = context;
            String msg = MessageFormatter.format(new StringBuilder().append(tag).append("------下载完成插屏广告加载失败--AdId="), manager.adUnitId, "msg");
            //界面未关闭时才弹出提示
            boolean canShow;
            // null context gives false, a finishing or destroyed activity gives false, and any
            // other context gives true.
            if (toastContext != null) {
                if (toastContext instanceof Activity) {
                    Activity act = (Activity) toastContext;
                    canShow = !act.isFinishing() && !act.isDestroyed();
                } else {
                    canShow = true;
                }
            } else {
                canShow = false;
            }
            if (canShow) {
                Toast.makeText(toastContext, msg, Toast.LENGTH_SHORT).show();
            }
        }
        Analytics.getInstance(manager.context).logEvent("开始下载插屏加载失败", "开始下载插屏加载失败");
        //管理器
        if (AdMobLoader.instance == null) {
            AdMobLoader.instance = new AdMobLoader();
        }
        AdMobLoader.instance.loadNextAd();
    }

    /**
     * Called when the ad is loaded.
     */
    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        String successMsg = "=======onAdLoaded===="+"下载完成插屏广告加载成功"+"=====" + tag + " ===" + interstitialAd.getResponseInfo();
        if (DebugConfig.enabled && successMsg != null) {
            Logger.log(successMsg);
        }
        // The ad is stored before ready is set, which matches the handler's test of both ad !=
        // null and ready.
        manager.ad = interstitialAd;
        Analytics.getInstance(manager.context).logEvent("开始下载插屏加载成功", "开始下载插屏加载成功");
        manager.ready = true;
        if (DebugUtils.isDebuggable(manager.context)) {
            Context toastContext = manager.context;
            String msg = MessageFormatter.format(new StringBuilder().append(tag).append("下载完成插屏广告加载成功--AdId="), manager.adUnitId, "msg");
            //界面未关闭时才弹出提示
            boolean canShow = true;
            if (toastContext != null) {
                if (toastContext instanceof Activity) {
                    Activity act = (Activity) toastContext;
                    if (act.isFinishing() || act.isDestroyed()) {
                        canShow = false;
                    }
                }
            } else {
                canShow = false;
            }
            if (canShow) {
                Toast.makeText(toastContext, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Load-result handler for HomeInterstitialManager. Success stores the ad in the manager and sets
 * isLoaded; failure clears isLoaded and calls AdmobTierLoader.loadNext. Analytics and the debug
 * toast go through manager.context, and tag labels each log line and toast.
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
import app.ads.loader.AdmobTierLoader;
import app.ad.Logger;
import app.ad.MessageFormatter;

/**
 * 插屏广告加载回调
 */
public class StartupInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final HomeInterstitialManager manager;
    public final String tag;
    public StartupInterstitialLoadCallback(HomeInterstitialManager manager, String tag) {
        this.manager = manager;
        this.tag = tag;
    }
    /**
     * Called when the ad fails to load.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // isLoaded is cleared before anything else, so the manager is marked empty before the
        // fallback loader runs.
        manager.isLoaded = false;
        String failMsg = ("=======onAdFailedToLoad=====")+ "启动插屏广告加载失败" + "==error:" + tag + " ===" + adError;
        if (DebugConfig.enabled && failMsg != null) {
            Logger.log(failMsg);
        }
        Analytics.getInstance(manager.context).logEvent("tab切换广告加载失败", "tab切换广告加载失败");
        //管理器
        if (AdmobTierLoader.instance == null) {
            AdmobTierLoader.instance = new AdmobTierLoader();
        }
        AdmobTierLoader.instance.loadNext();
    }

    /**
     * Called when the ad is loaded.
     */
    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        String successMsg = ("=======onAdLoaded==") + "启动插屏广告加载成功"+ "=====" + tag + " ===" + interstitialAd.getResponseInfo();
        if (DebugConfig.enabled && successMsg != null) {
            Logger.log(successMsg);
        }
        Analytics.getInstance(manager.context).logEvent("tab切换广告加载成功", "tab切换广告加载成功");
        // The ad is stored before isLoaded becomes true, so the flag is raised only with a new ad
        // in place.
        manager.interstitialAd = interstitialAd;
        manager.isLoaded = true;
        if (DebugUtils.isDebuggable(manager.context)) {
            Context toastContext = manager.context;
            String msg = MessageFormatter.format(new StringBuilder().append(tag).append("启动插屏广告加载成功--AdId="), manager.adUnitId, "msg");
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

/*
 * Loads one native exit ad through the Google Mobile Ads AdLoader and keeps the latest result in
 * fields on a lazily created shared instance. load picks the ad unit id from the placement, with a
 * passed id taking priority over a built-in default. It then builds a loader whose native-ad
 * listener stores the ad and sets loaded, and whose AdListener clears loaded and calls
 * MixedAdLoader's loadNext on failure. When a preference flag is on, both outcomes also show a
 * toast. The start of loading, success, failure and clicks are each logged to analytics.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import analytics.Analytics;
import app.ads.loader.MixedAdLoader;
import app.media.DebugConfig;
import app.ad.Logger;

/**
 * 退出广告（原生广告）加载
 */
public class NativeAdLoader {

    public NativeAd nativeAd = null;
    public Context context;
    /**
     * Set true only in the native-ad callback and false on a null ad or a load failure; it is not
     * reset when a new load starts, so until a callback arrives it still describes the previous
     * load.
     */
    public boolean loaded = false;
    public String placement;
    /**
     * Kept from the previous call when the placement matches none of the switch cases; it is empty
     * before the first match.
     */
    public String adUnitId = "";
    public static NativeAdLoader instance = null;

    public static NativeAdLoader getInstance() {
        if (instance == null) {
            instance = new NativeAdLoader();
        }
        return instance;
    }

    /**
     * Returns d when s is null or empty, for example ("", "x") gives "x" and ("a", "x") gives "a".
     */
    public final String firstNonEmpty(String s, String d) {
        if (TextUtils.isEmpty(s)) return d;
        return s;
    }

    /**
     * The anonymous listeners capture this call's context and placement parameters for the toasts,
     * while the analytics calls read the context field, which a later load call overwrites.
     */
    public void load(Context context, String placement, String adId) {
        this.context = context;
        this.placement = placement;

        if (DebugConfig.isDebug) Logger.log("Thread.currentThread()");

        // An empty or null placement returns before any request or analytics event, after context
        // and placement have already been overwritten.
        if (TextUtils.isEmpty(placement)) return;
        switch (placement) {
            case "ADMOB_NATIVE_HIGH":
                adUnitId = firstNonEmpty(adId, "YOUR_ADMOB_NATIVE_HIGH_UNIT_ID");
                break;
            case "ADMOB_NATIVE_MID":
                adUnitId = firstNonEmpty(adId, "YOUR_ADMOB_NATIVE_MID_UNIT_ID");
                break;
            case "ADMOB_NATIVE_DEF":
                adUnitId = firstNonEmpty(adId, "YOUR_ADMOB_NATIVE_DEF_UNIT_ID");
                break;
        }

        // The builder gets whatever adUnitId holds at this point, including a value left over from
        // an earlier call.
        AdLoader.Builder b = new AdLoader.Builder(this.context, adUnitId);
        b.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                // A null ad counts as a failed load, but unlike the AdListener path it does not
                // move on to another loader.
                if (nativeAd == null) {
                    loaded = false;
                    return;
                }

                // 调试提示开关打开时弹出 Toast，页面已关闭则不弹
                if (context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                        .getBoolean("video_download_info", false)) {
                    String toastMsg = placement + "admob退出广告：成功";
                    boolean canShow;
                    if (context != null) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            canShow = !activity.isFinishing() && !activity.isDestroyed();
                        } else {
                            canShow = true;
                        }
                    } else {
                        canShow = false;
                    }
                    if (canShow) {
                        Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
                    }
                }

                String msg = "=========admob退出广告加载成功========" + placement + " ===" + nativeAd.getResponseInfo();

                if (DebugConfig.isDebug) {
                    Logger.log("Thread.currentThread()");
                }
                loaded = true;
                // The qualified name is needed because the listener's nativeAd parameter shadows
                // the field.
                NativeAdLoader.this.nativeAd = nativeAd;
                Analytics.getInstance(NativeAdLoader.this.context).logEvent("退出广告加载成功", "退出广告加载成功");
            }

        });

        // withAdListener returns the same builder, so the built loader carries both the native-ad
        // listener and this failure and click listener.
        AdLoader al = b.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError err) {
                super.onAdFailedToLoad(err);

                // 调试提示开关打开时弹出 Toast，页面已关闭则不弹
                if (context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                        .getBoolean("video_download_info", false)) {
                    String toastMsg = placement + "退出原生广告：失败";
                    boolean canShow;
                    if (context != null) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            canShow = !activity.isFinishing() && !activity.isDestroyed();
                        } else {
                            canShow = true;
                        }
                    } else {
                        canShow = false;
                    }
                    if (canShow) {
                        Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
                    }
                }

                String msg = "=========onAdFailedToLoad=======admob退出原生广告加载失败=" + err;
                if (DebugConfig.isDebug) {
                    Logger.log("Thread.currentThread()");
                }
                Analytics.getInstance(NativeAdLoader.this.context).logEvent("退出广告加载失败", "退出广告加载失败");
                loaded = false;
                // The failure hands off to MixedAdLoader's next source; the nativeAd field still
                // holds any ad from an earlier success.
                MixedAdLoader.getInstance().loadNext();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                String msg = "=========onAdOpened====退出原生广告点击====" + placement;
                if (DebugConfig.isDebug) {
                    Logger.log("Thread.currentThread()");
                }
                Analytics.getInstance(NativeAdLoader.this.context).logEvent("退出广告点击", "退出广告点击");
            }
        }).build();

        // loadAd only starts the request, and results arrive later in the listeners above, so the
        // start event below is logged right after the request is issued.
        al.loadAd(new AdRequest.Builder().build());

        Analytics.getInstance(this.context).logEvent("退出广告开始加载", "退出广告开始加载");
    }

}

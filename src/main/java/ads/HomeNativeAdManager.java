/*
 * Requests one AdMob native ad for the home screen and keeps the newest one in a lazily created
 * singleton. load resolves the unit ID from the type key and builds an AdLoader, then starts the
 * request. The loader's success callback swaps nativeAd, and its failure callback passes control
 * to MixedAdLoaderSecond. The loaded flag follows the latest callback, not the call to load. A
 * private preference, read inside each result callback, decides whether a toast reports the
 * outcome.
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
import app.ad.Logger;
import app.ads.loader.MixedAdLoaderSecond;
import app.media.DebugConfig;

/**
 * 首页原生广告
 */
public class HomeNativeAdManager {
    public String adUnitId = "";
    public String adType;
    public NativeAd nativeAd;
    public Context context;
    /**
     * True after a delivered ad, false after a failure or a null ad; load neither checks nor
     * resets it, so repeated calls each start a request.
     */
    public boolean loaded = false;

    public static HomeNativeAdManager instance;
    /**
     * Created on the first call, with no lock around the null check.
     */
    public static HomeNativeAdManager getInstance() {
        if (instance == null) {
            instance = new HomeNativeAdManager();
        }
        return instance;
    }

    public final String valueOrDefault(String adId, String def) {
        return TextUtils.isEmpty(adId) ? def : adId;
    }


    /**
     * The context and type are stored before the empty check, so even an empty type overwrites the
     * previous ones.
     */
    public void load(Context context, String adType, String adId) {
        if (DebugConfig.debug) {
            Logger.log("Thread.currentThread()");
        }
        this.context = context;
        this.adType = adType;

        if (TextUtils.isEmpty(adType)) {
            return;
        }

        // Unknown keys keep the unit ID from the previous load; only the HIGH key has a
        // placeholder fallback when adId is empty.
        switch (adType) {
            case "ADMOB_NATIVE_HIGH":
                adUnitId = valueOrDefault(adId, "YOUR_HOME_NATIVE_HIGH_AD_UNIT_ID");
                break;
            case "ADMOB_NATIVE_DEF":
                adUnitId = valueOrDefault(adId, "");
                break;
            case "ADMOB_NATIVE_MID":
                adUnitId = valueOrDefault(adId, "");
                break;
        }


        // The loader takes adUnitId as a string here, so a later load changing the field does not
        // alter this request.
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd ad) {
                        if (ad == null) {
                            loaded = false;
                            return;
                        }

                        // 偏好开关打开时提示广告加载结果
                        if (context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                                .getBoolean("video_download_info", false)) {
                            // Reached only when the preference, read through the captured method
                            // parameter rather than the field, is true; its default of false skips
                            // the toast.
                            String toastMsg = adType + "首页原生广告：成功";
                            boolean canShow;
                            // Example: a finishing or destroyed Activity gives false, an
                            // application context gives true, and a null context gives false.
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

                        String msg = "=========首页原生广告加载成功========" + adType + " ===" + ad.getResponseInfo();
                        if (DebugConfig.debug) {
                            Logger.log("Thread.currentThread()");
                        }
                        loaded = true;
                        // The previous ad is destroyed before the field moves on, but not when the
                        // same object arrives again, since that one is kept.
                        if (nativeAd != null && nativeAd != ad) {
                            nativeAd.destroy();
                        }
                        nativeAd = ad;
                        // The field context is used here, and a later load call may already have
                        // replaced it.
                        Analytics.getInstance(HomeNativeAdManager.this.context).logEvent("tab切换广告加载成功", "tab切换广告加载成功");
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        // 偏好开关打开时提示广告加载结果
                        if (context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                                .getBoolean("video_download_info", false)) {
                            String toastMsg = adType + "首页原生广告：失败";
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

                        String msg = "=========onAdFailedToLoad=======首页原生广告加载失败=" + loadAdError;
                        if (DebugConfig.debug) {
                            Logger.log("Thread.currentThread()");
                        }
                        Analytics.getInstance(HomeNativeAdManager.this.context).logEvent("首页广告加载失败", "首页广告加载失败");
                        // Cleared before loadNext so the next source starts from a not-loaded
                        // state.
                        loaded = false;
                        MixedAdLoaderSecond.getInstance().loadNext();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        String msg = "=========onAdOpened====首页原生广告点击====" + adType;
                        if (DebugConfig.debug) {
                            Logger.log("Thread.currentThread()");
                        }
                        Analytics.getInstance(HomeNativeAdManager.this.context).logEvent("首页广告点击", "首页广告点击");
                    }
                })
                .build();
        // The request is asynchronous, so the start event below is logged before either callback
        // runs.
        adLoader.loadAd(new AdRequest.Builder().build());
        Analytics.getInstance(HomeNativeAdManager.this.context).logEvent("首页广告开始加载", "首页广告开始加载");

    }
}

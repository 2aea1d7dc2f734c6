/*
 * Requests one AdMob native ad for the studio screen and keeps the newest one in a lazily created
 * singleton. load maps the type key to a unit ID, giving each of the three keys its own fallback,
 * then builds an AdLoader. On success the loader replaces nativeAd and sets loaded; on failure it
 * clears loaded and hands control to MixedAdLoaderThird. A private preference, read inside each
 * result callback, decides whether a toast shows the outcome.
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
import app.ads.loader.MixedAdLoaderThird;
import app.media.DebugConfig;

public class StudioNativeAdManager {

    public String adUnitId = "";
    public String adType;
    public NativeAd nativeAd;
    public Context context;
    /**
     * Reflects only the latest callback; load does not consult it, so each call sends a new
     * request.
     */
    public boolean loaded = false;

    /**
     * Uses def only for a null or empty adId, e.g. (null, "a") gives "a".
     */
    public final String valueOrDefault(String adId, String def) {
        return TextUtils.isEmpty(adId) ? def : adId;
    }

    public static StudioNativeAdManager instance;
    /**
     * Created on the first call, with no synchronization around the null check.
     */
    public static StudioNativeAdManager getInstance() {
        if (instance == null) {
            instance = new StudioNativeAdManager();
        }
        return instance;
    }


    public void load(Context context, String adType, String adId) {
        if (DebugConfig.debug) {
            Logger.log("Thread.currentThread()");
        }
        // Stored before the empty check, so an empty type still overwrites the earlier context and
        // type.
        this.context = context;
        this.adType = adType;
        if (TextUtils.isEmpty(adType)) {
            return;
        }
        // Each recognized key falls back to its own placeholder when adId is empty; unknown keys
        // keep the previous unit ID.
        switch (adType) {
            case "ADMOB_NATIVE_HIGH":
                adUnitId = valueOrDefault(adId, "YOUR_STUDIO_NATIVE_HIGH_AD_UNIT_ID");
                break;
            case "ADMOB_NATIVE_DEF":
                adUnitId = valueOrDefault(adId, "YOUR_STUDIO_NATIVE_DEF_AD_UNIT_ID");
                break;
            case "ADMOB_NATIVE_MID":
                adUnitId = valueOrDefault(adId, "YOUR_STUDIO_NATIVE_MID_AD_UNIT_ID");
                break;

        }

        // The unit ID string is passed in here, so a later load cannot change the unit of this
        // request.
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
                            // Reached only when the preference is true; it is read through the
                            // captured method parameter, not the field, and an unset preference
                            // skips the toast.
                            String toastMsg = adType + "工作室广告：成功";
                            boolean canShow;
                            // Only a non-null context that is not a finishing or destroyed
                            // Activity can show the toast.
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

                        String msg = "===工作室原生广告加载成功====" + adType + " ===" + ad.getResponseInfo();
                        if (DebugConfig.debug) {
                            Logger.log("Thread.currentThread()");
                        }
                        loaded = true;
                        // Destroys the previous ad before replacing it, and skips the destroy when
                        // the same object is delivered again.
                        if (nativeAd != null && nativeAd != ad) {
                            nativeAd.destroy();
                        }
                        nativeAd = ad;
                        // The field context here may belong to a later load call than the one that
                        // started this request.
                        Analytics.getInstance(StudioNativeAdManager.this.context).logEvent("工作室广告加载成功", "工作室广告加载成功");
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        // 偏好开关打开时提示广告加载结果
                        if (context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                                .getBoolean("video_download_info", false)) {
                            String toastMsg = adType + "工作室广告：失败";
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

                        String msg = "=========onAdFailedToLoad=======工作室原生广告加载失败=" + loadAdError;
                        if (DebugConfig.debug) {
                            Logger.log("Thread.currentThread()");
                        }
                        Analytics.getInstance(StudioNativeAdManager.this.context).logEvent("工作室广告加载失败", "工作室广告加载失败");
                        // Reset before loadNext so the next source begins from a not-loaded state.
                        loaded = false;
                        MixedAdLoaderThird.getInstance().loadNext();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        if (DebugConfig.debug) {
                            Logger.log("Thread.currentThread()");
                        }
                        Analytics.getInstance(StudioNativeAdManager.this.context).logEvent("工作室广告点击", "工作室广告点击");
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
        // Logged right after the asynchronous request starts, before either callback runs; it uses
        // the method parameter, not the field.
        Analytics.getInstance(context).logEvent("工作室广告开始加载", "工作室广告开始加载");
    }
}

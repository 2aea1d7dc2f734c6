/*
 * Loads one native ad through the Mobile Ads AdLoader for a given slot key and keeps the latest
 * result in nativeAd, together with the isLoaded flag. loadAd2 picks the unit id from the key,
 * registers a load listener and an ad listener, starts the request and logs a start event. On
 * success the ad is stored. On failure the flag is cleared and AdMobRotator is asked to load its
 * next ad. When the debug preference flag is set, both outcomes also show a toast naming the key.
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
import app.ads.loader.AdMobRotator;
import app.media.DebugConfig;
import app.ad.Logger;

public class NativeAdManager {
    public static NativeAdManager instance;
    public boolean isLoaded = false;
    public Context context;

    public String adUnitId="";

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    /**
     * Returns fallback when value is null or empty, so a blank id from the config falls back to
     * the placeholder unit id for that key.
     */
    public final String firstNonEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    public String adKey;

    public NativeAd nativeAd;

    /**
     * Keys other than DEF, MID and HIGH keep whatever adUnitId an earlier call set. That value
     * starts as an empty string.
     */
    public void loadAd2(Context context, String key, String adIdFromConfig) {
        if (DebugConfig.isDebug) {
            Logger.log("Thread.currentThread()");
        }

        this.context = context;
        this.adKey = key;
        // An empty key returns before any request is made, but context and adKey have already been
        // overwritten by then.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        switch (key) {
            case "ADMOB_DEF":
                adUnitId = firstNonEmpty(adIdFromConfig, "YOUR_ADMOB_DEF_UNIT_ID");
                break;
            case "ADMOB_MID":
                adUnitId = firstNonEmpty(adIdFromConfig, "YOUR_ADMOB_MID_UNIT_ID");
                break;
            case "ADMOB_HIGH":
                adUnitId = firstNonEmpty(adIdFromConfig, "YOUR_ADMOB_HIGH_UNIT_ID");
                break;
            default:
                break;
        }

        // The builder receives the current adUnitId string. Later changes to the field do not
        // alter this request.
        AdLoader.Builder builder = new AdLoader.Builder(this.context, adUnitId);

        // The SDK delivers the loaded ad here. Each success overwrites nativeAd, so only the most
        // recent ad is kept.
        NativeAd.OnNativeAdLoadedListener listener = ad -> {

            if (ad == null) {
                isLoaded = false;
                return;
            }
            // This is the same debug preference flag that AdChannelResolver reads. When it is set,
            // a toast reports success for this key.
            if (Boolean.valueOf(context.getSharedPreferences("video_download_info", 0)
                    .getBoolean("video_download_info", false))) {
                Context ctx = context;
                String msg = key + "\u4e0b\u8f7d\u5c01\u9762\u539f\u751f\u5e7f\u544a\uff1a\u6210\u529f";

                // The same guard as ConfigToastRunnable: no toast for a null context or for a
                // finishing or destroyed activity.
                boolean canShow = true;
                if (ctx != null) {
                    if (ctx instanceof Activity) {
                        Activity activity = (Activity) ctx;
                        canShow = !activity.isFinishing() && !activity.isDestroyed();
                    }
                } else {
                    canShow = false;
                }

                if (canShow) {
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }
            }

            Analytics.getInstance(NativeAdManager.this.context).logEvent("\u89c6\u9891\u4e0b\u8f7d\u5f39\u7a97\u5e7f\u544a\u52a0\u8f7d\u6210\u529f", "\u89c6\u9891\u4e0b\u8f7d\u5f39\u7a97\u5e7f\u544a\u52a0\u8f7d\u6210\u529f");

            String s = "=========\u4e0b\u8f7d\u5c01\u9762\u539f\u751f\u5e7f\u544a========" + key + " ===" + ad.getResponseInfo();
            if (DebugConfig.isDebug && s != null) {
                Logger.log(s);
            }
            // The flag and the ad are stored only on the non-null path. A null ad only clears the
            // flag.
            isLoaded = true;
            nativeAd = ad;
        };
        builder.forNativeAd(listener);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Analytics.getInstance(NativeAdManager.this.context).logEvent("\u89c6\u9891\u5f39\u7a97\u5e7f\u544a\u70b9\u51fb", "\u89c6\u9891\u5f39\u7a97\u5e7f\u544a\u70b9\u51fb");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // context here is the loadAd2 parameter captured by the anonymous class, not the
                // field. That parameter is the same object the field was set to at the start of
                // loadAd2.
                if (Boolean.valueOf(context.getSharedPreferences("video_download_info", 0)
                        .getBoolean("video_download_info", false))) {
                    Context ctx = context;
                    String msg = key + "\u4e0b\u8f7d\u5c01\u9762\u539f\u751f\u5e7f\u544a\uff1a\u5931\u8d25";

                    boolean canShow = true;
                    if (ctx != null) {
                        if (ctx instanceof Activity) {
                            Activity activity = (Activity) ctx;
                            canShow = !activity.isFinishing() && !activity.isDestroyed();
                        }
                    } else {
                        canShow = false;
                    }
                    if (canShow) {
                        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                    }
                }

                String s1 = "=========" + "onAdFailedToLoad" + "=======\u4e0b\u8f7d\u5c01\u9762\u539f\u751f\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25=" + loadAdError;
                if (DebugConfig.isDebug && s1 != null) {
                    Logger.log(s1);
                }
                Analytics.getInstance(NativeAdManager.this.context).logEvent("\u89c6\u9891\u4e0b\u8f7d\u5f39\u7a97\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25", "\u89c6\u9891\u4e0b\u8f7d\u5f39\u7a97\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
                // The flag is cleared, but any earlier nativeAd is left in place. The AdMobRotator
                // instance is created if needed and asked for its next ad as the fallback.
                isLoaded = false;
                if (AdMobRotator.instance == null) {
                    AdMobRotator.instance = new AdMobRotator();
                }
                AdMobRotator.instance.loadNextAd();
            }
        };

        AdLoader adLoader = builder.withAdListener(adListener).build();
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous. The start event below is logged straight after the request is
        // issued, before either listener runs.
        adLoader.loadAd(adRequest);

        Analytics.getInstance(this.context).logEvent("\u89c6\u9891\u4e0b\u8f7d\u5f39\u7a97\u5e7f\u544a\u5f00\u59cb\u52a0\u8f7d", "\u89c6\u9891\u4e0b\u8f7d\u5f39\u7a97\u5e7f\u544a\u5f00\u59cb\u52a0\u8f7d");
    }
}

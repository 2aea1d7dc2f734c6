/*
 * Loads a medium-rectangle AdMob banner through one shared holder. load picks the ad unit id from
 * the placement, builds a single AdListener, then calls loadAd, which creates a fresh AdView and
 * requests an ad. The listener reports the outcome through setLoaded, and the loaded flag blocks
 * further loadAd requests until a failure clears it. On a failed load the listener hands control
 * to MixedAdLoaderSecond.loadNext.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import analytics.Analytics;
import app.media.DebugConfig;
import app.ads.loader.MixedAdLoaderSecond;
import app.ad.Logger;

public class HomeBannerAd {
    public boolean loaded = false;
    public String placement;
    public Context context;
    public Activity activity;
    public AdView adView;
    public AdListener adListener;
    public String adUnitId = "";
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * object; the inner null test stops two racing threads from each creating one.
     */
    public volatile static HomeBannerAd instance;
    public static HomeBannerAd getInstance() {
        if (instance == null) {
            synchronized (HomeBannerAd.class) {
                if (instance == null) {
                    instance = new HomeBannerAd();
                }
            }
        }
        return instance;
    }

    /**
     * Treats null and "" alike as missing, so valueOrDefault(null, "x") and valueOrDefault("",
     * "x") both return "x".
     */
    public final String valueOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public HomeBannerAd() {

    }

    /**
     * An empty placement returns before a listener is built, so loadAd does nothing unless an
     * earlier call already built one.
     */
    public void load(final Context context, String placement, String adId) {
        this.context = context;
        this.placement = placement;
        if (TextUtils.isEmpty(placement)) {
            return;
        }
        // An unknown placement leaves adUnitId as a previous call set it, or "" at first; for MID
        // and DEF, an empty adId gives "".
        switch (placement) {
            case "ADMOB_BANNER_HIGH":
                adUnitId = valueOrDefault(adId, "YOUR_HOME_BANNER_AD_UNIT_ID");
                break;
            case "ADMOB_BANNER_MID":
                adUnitId = valueOrDefault(adId, "");
                break;
            case "ADMOB_BANNER_DEF":
                adUnitId = valueOrDefault(adId, "");
                break;
            default:
                break;
        }
        //2、加载广告事件监听
        adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Analytics.getInstance(context).logEvent("首页广告点击", "首页广告点击");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // adUnitId is read when the callback runs, so the message shows the field's
                // current value, not the one used for this request.
                String failMsg = "admob首页横幅广告加载失败:" + adUnitId + " " + loadAdError;
                if (DebugConfig.enabled && failMsg != null) {
                    Logger.log(failMsg);
                }
                Analytics.getInstance(context).logEvent("首页广告加载失败", "首页广告加载失败");
                // Clearing loaded reopens the guard in loadAd, so the fallback chain or a later
                // call can request again.
                setLoaded(false);
                //混合加载
                MixedAdLoaderSecond.getInstance().loadNext();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Analytics.getInstance(context).logEvent("首页广告加载成功", "首页广告加载成功");
                // Reads the adView field, which loadAd has already replaced with the view that
                // produced this callback.
                String successMsg =  "admob首页横幅广告加载成功:" + adUnitId + " ===" + adView.getResponseInfo();
                if (DebugConfig.enabled && successMsg != null) {
                    Logger.log(successMsg);
                }
                setLoaded(true);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        };

        //3、加载广告
        loadAd(activity);
    }

    /**
     * 加载广告
     * @param avt
     */
    public void loadAd(Activity avt) {
        // The activity is stored before the guard, and load later passes this stored field, so no
        // banner is requested until loadAd has been given a non-null activity. The start event is
        // logged even when the guard skips the request.
        this.activity = avt;
        Analytics.getInstance(avt).logEvent("首页广告开始加载", "首页广告开始加载");
        // All three must hold: a host activity, a listener built by load, and no banner already
        // loaded.
        if (activity != null && this.adListener != null && !loaded) {
            AdSize adSize = AdSize.MEDIUM_RECTANGLE;
            // The previous view is destroyed before a new one replaces it, so only one AdView is
            // alive at a time.
            if (adView != null) {
                adView.destroy();
            }
            adView = new AdView(activity);
            adView.setAdSize(adSize);
            adView.setAdUnitId(adUnitId);
            adView.setAdListener(adListener);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * The only writer of loaded; both listener callbacks go through here, and the new state is
     * logged in debug builds.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        String state = "isLoaded-----" + loaded;
        if (DebugConfig.enabled && state != null) {
            Logger.log(state);
        }
    }
}

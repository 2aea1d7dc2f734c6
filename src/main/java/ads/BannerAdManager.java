/*
 * Loads one medium-rectangle AdMob banner per process and records whether it is ready for display.
 * init stores the context and key, picks the ad unit ID and builds a listener. It then hands off
 * to loadBanner with the activity already held in the field. loadBanner replaces the AdView and
 * starts a request; the listener's callbacks set loaded, and a failure passes control to
 * MixedAdLoader to try its next source. On the first init the activity field is still null, so no
 * request starts until loadBanner is called with an activity.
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
import app.ad.Logger;
import app.ads.loader.MixedAdLoader;
import app.media.DebugConfig;

public class BannerAdManager {

    /**
     * Empty until init matches one of the three keys; any other key leaves the earlier value in
     * place.
     */
    public String adUnitId = "";
    public String adUnitKey;
    public AdView adView;
    public AdListener adListener;
    public Context context;
    public Activity activity;

    /**
     * While true, loadBanner returns early, so a banner that has loaded is kept rather than
     * replaced by a new request.
     */
    public boolean loaded = false;

    public volatile static BannerAdManager instance;

    /**
     * The volatile field and the second null check inside the lock keep concurrent first calls
     * from creating two instances.
     */
    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Falls back only on null or empty input: ("", "x") gives "x", while (" ", "x") keeps " ".
     */
    public final String valueOrDefault(String adId, String def) {
        return TextUtils.isEmpty(adId) ? def : adId;
    }

    public void init(Context context, String adUnitKey, String adId) {
        this.context = context;
        this.adUnitKey = adUnitKey;

        if (TextUtils.isEmpty(adUnitKey)) {
            return;
        }

        switch (adUnitKey) {
            case "ADMOB_BANNER_HIGH":
                adUnitId = valueOrDefault(adId, "YOUR_BANNER_HIGH_AD_UNIT_ID");
                break;
            case "ADMOB_BANNER_DEF":
                adUnitId = valueOrDefault(adId, "");
                break;
            case "ADMOB_BANNER_MID":
                adUnitId = valueOrDefault(adId, "");
                break;
        }

        // Each init builds a fresh listener; an AdView that is already loading keeps the listener
        // it was given.
        adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                String msg = "admob退出横幅广告加载失败:" + adUnitId + " " + loadAdError;
                if (DebugConfig.debug) {
                    Logger.log("Thread.currentThread()");
                }
                Analytics.getInstance(context).logEvent("退出广告加载失败", "退出广告加载失败");
                // Clearing loaded before loadNext lets a later loadBanner request again instead of
                // returning early.
                setLoaded(false);
                MixedAdLoader.getInstance().loadNext();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                String msg = "admob退出横幅广告加载成功:" + adUnitId + " " + adView.getResponseInfo();
                if (DebugConfig.debug) {
                    Logger.log("Thread.currentThread()");
                }
                Analytics.getInstance(context).logEvent("退出广告加载成功", "退出广告加载成功");
                setLoaded(true);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Analytics.getInstance(activity).logEvent("退出广告点击", "退出广告点击");
            }
        };

        loadBanner(activity);
    }

    public void loadBanner(Activity activity) {
        this.activity = activity;

        // The activity is stored above even when this returns, so the next init reuses it.
        if (activity == null || adListener == null || loaded) {
            return;
        }
        // A new AdView is created per request. The previous one is destroyed before it is
        // replaced, unless the exit dialog still shows it.
        if (adView != null && adView.getParent() == null) {
            adView.destroy();
        }
        adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // Size, unit ID and listener are all set before loadAd, because the request uses them.
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(adListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Analytics.getInstance(activity).logEvent("退出广告开始加载", "退出广告开始加载");
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        String msg = "isLoaded-----" + loaded;
        if (DebugConfig.debug) {
            Logger.log("Thread.currentThread()");
        }
    }
}

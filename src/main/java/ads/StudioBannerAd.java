/*
 * Loads a studio-screen AdMob banner through one shared holder, sizing it by adaptiveWidth. load
 * picks the ad unit id from the placement, builds the listener, then requests with the stored
 * activity: width 0 goes to loadAdFromOutside for a fixed SMART_BANNER, and any other width goes
 * to loadAdaptive for an anchored adaptive banner. A failed load clears loaded and calls
 * MixedAdLoaderThird.loadNext; a successful one sets loaded, which blocks further requests.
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
import app.ads.loader.MixedAdLoaderThird;
import app.ad.Logger;

/**
 * 工作室广告
 */


public class StudioBannerAd {
    public boolean loaded = false;
    public  String placement;
    public Context context;
    public Activity activity;
    public AdView adView;
    public AdListener adListener;
    public String adUnitId = "";
    /**
     * Once loadAdaptive is called with a nonzero width, the value stays, so every later load also
     * requests an adaptive banner.
     */
    public int adaptiveWidth = 0  ; //0是非自适应  非0是自适应
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * object.
     */
    public volatile static StudioBannerAd instance;

    public static StudioBannerAd getInstance() {
        if (instance == null) {
            synchronized (StudioBannerAd.class) {
                if (instance == null) {
                    instance = new StudioBannerAd();
                }
            }
        }
        return instance;
    }

    public final String valueOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public StudioBannerAd() {

    }

    /**
     * An empty placement returns before the listener is built or any request is made.
     */
    public void load(final Context context, String placement, String adId) {
        this.context = context;
        this.placement = placement;
        if (TextUtils.isEmpty(placement)) {
            return;
        }
        // An unknown placement keeps the previous adUnitId; MID and DEF give "" when adId is
        // empty.
        switch (placement) {
            case "ADMOB_BANNER_HIGH":
                adUnitId = valueOrDefault(adId, "YOUR_STUDIO_BANNER_AD_UNIT_ID");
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
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                String failMsg = "admob工作室横幅广告加载失败:" + adUnitId + " " + loadAdError;
                if (DebugConfig.enabled && failMsg != null) {
                    Logger.log(failMsg);
                }
                // Analytics here go through the activity field, unlike the home banner, which uses
                // context.
                Analytics.getInstance(activity).logEvent("工作室广告加载失败", "工作室广告加载失败");
                setLoaded(false);
                //三级混合加载
                MixedAdLoaderThird.getInstance().loadNext();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                String successMsg =  "admob工作室横幅广告加载成功:" + adUnitId + " " + adView.getResponseInfo();
                if (DebugConfig.enabled && successMsg != null) {
                    Logger.log(successMsg);
                }
                Analytics.getInstance(activity).logEvent("工作室广告加载成功", "工作室广告加载成功");
                setLoaded(true);
            }

            // Click analytics are counted when the ad opens; onAdClicked records nothing.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Analytics.getInstance(activity).logEvent("工作室广告点击", "工作室广告点击");
            }
        };

        // For example, adaptiveWidth 0 requests a SMART_BANNER, while 360 requests an anchored
        // adaptive banner 360 wide.
        if (this.adaptiveWidth == 0) {
            loadAdFromOutside(activity);
        } else {
            loadAdaptive(activity, adaptiveWidth);
        }


    }

    /**
     * 给工作室广告设置自适应宽度
     */
    public void loadAdaptive(Activity avt, int adaptiveWidth) {
        // The activity and width are recorded before the guard, so even a skipped call switches
        // later load calls to adaptive mode.
        this.activity = avt;
        this.adaptiveWidth = adaptiveWidth;
        if (activity !=null && this.adListener != null && !loaded ) {
            // The SDK computes the height from the width and the current orientation.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.activity, this.adaptiveWidth);
            adView = new AdView(  activity);
            adView.setAdSize(adSize);
            adView.setAdUnitId(adUnitId);
            adView.setAdListener(adListener);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * 加载广告
     * @param avt
     */
    private void loadAdFromOutside(Activity avt) {
        this.activity = avt;
        // Unlike loadAdaptive, this does not check that a listener exists; the start event is
        // logged only when a request is actually made.
        if (avt !=null && loaded == false) {
            AdSize adSize = AdSize.SMART_BANNER;
            adView = new AdView(  avt);
            adView.setAdSize(adSize);
            adView.setAdUnitId(adUnitId);
            adView.setAdListener(adListener);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            Analytics.getInstance(avt).logEvent("工作室广告开始加载", "工作室广告开始加载");
        }
    }

    /**
     * The only writer of loaded; both listener outcomes go through here, and the new state is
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

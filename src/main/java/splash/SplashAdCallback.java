package splash;

import android.content.Context;

import com.enjoy.ads.AdError;
import com.enjoy.ads.IAdListener;
import com.enjoy.ads.NativeAd;
import com.google.gson.Gson;
import com.obsavel.videodownload.ads.enjoy.bean.SplashImageInfo;

import java.util.List;

import app.ad.Logger;
import app.media.DebugConfig;

/**
 * Result of the splash image ad load. The first ad with an image is kept as JSON under
 * "splash_screen_image_ad", which the next splash screen shows once; with no ad the value stays "".
 */
public class SplashAdCallback implements IAdListener {
    public final SplashAdManager manager;
    public final Context context;

    public SplashAdCallback(SplashAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onAdLoadSuccess(List<NativeAd> ads) {
        if (context == null || ads == null) {
            return;
        }
        for (NativeAd ad : ads) {
            if (ad != null && ad.getImageUrl() != null && ad.getImageUrl().length() > 0) {
                SplashImageInfo info = new SplashImageInfo();
                info.setImageUrl(ad.getImageUrl());
                info.setNativeAd(ad);
                context.getSharedPreferences("video_download_info", 0).edit()
                        .putString("splash_screen_image_ad", new Gson().toJson(info)).apply();
                return;
            }
        }
    }

    @Override
    public void onAdError(AdError adError) {
        if (DebugConfig.isDebug) {
            Logger.log("Thread.currentThread()");
        }
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdClicked() {
    }
}

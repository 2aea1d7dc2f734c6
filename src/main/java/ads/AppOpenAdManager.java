/*
 * Holds one shared app-open ad state. Callers set context, adUnitId and loadCallback. loadAd logs
 * an analytics event and asks the Mobile Ads SDK for a portrait app-open ad, and setLoaded records
 * whether one is ready. AppOpenDismissCallback clears appOpenAd and calls loadAd again after each
 * dismissal.
 */
package ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import analytics.Analytics;
import app.media.DebugConfig;
import app.ad.Logger;

public class AppOpenAdManager {
    public static volatile AppOpenAdManager instance;
    public boolean isLoaded = false;
    public Context context;

    public String adUnitId="";

    public ProgressDialog progressDialog;

    public FullScreenContentCallback fullScreenCallback;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenAd appOpenAd;

    /**
     * Double-checked locking on the volatile field makes two threads calling at the same time
     * receive the same single instance.
     */
    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            synchronized (AppOpenAdManager.class) {
                if (instance == null) {
                    instance = new AppOpenAdManager();
                }
            }
        }
        return instance;
    }

    public final String firstNonEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * context, adUnitId and loadCallback must be set before this is called. The loaded ad reaches
     * this class only through loadCallback.
     */
    public final void loadAd() {
        Analytics.getInstance(context).logEvent("\u5f00\u5c4f\u5e7f\u544a\u5f00\u59cb\u52a0\u8f7d", "\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d");
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(context, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    /**
     * The message is never null, so in debug mode the log line is written on every call.
     */
    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
        String msg = "isLoaded-----"+isLoaded;
        if (DebugConfig.isDebug) {
            if (msg == null) {
                return;
            }
            Logger.log("Thread.currentThread()");
        }
    }
}

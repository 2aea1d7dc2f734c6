/*
 * Keeps the state of one rewarded interstitial ad: its unit ID, the loaded ad, its callbacks and a
 * loading dialog. loadAd starts a request that reports to whatever loadCallback holds, and that
 * callback fills rewardedAd and sets loaded. showAd puts up a progress dialog and, one second
 * later, runs a DispatchTask given this manager and the activity. Nothing in this class assigns
 * adUnitId or the callbacks, so callers set them before loadAd.
 */
package ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import analytics.Analytics;
import app.ad.DispatchTask;
import app.ad.Logger;
import app.media.DebugConfig;
import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * 激励插屏广告
 */

public class RewardedInterstitialManager {

    public String adUnitId = "";

    public volatile static RewardedInterstitialManager instance;

    public RewardedInterstitialAd rewardedAd;
    public RewardedInterstitialAdLoadCallback loadCallback;
    public FullScreenContentCallback fullScreenCallback;
    public OnUserEarnedRewardListener earnedRewardListener;
    public boolean loaded = false;
    public Context context;
    public ProgressDialog progressDialog;


    public static RewardedInterstitialManager getInstance() {
        if (instance == null) {
            synchronized (RewardedInterstitialManager.class) {
                if (instance == null) {
                    instance = new RewardedInterstitialManager();
                }
            }
        }
        return instance;
    }

    public final String valueOrDefault(String adId, String def) {
        return TextUtils.isEmpty(adId) ? def : adId;
    }

    /**
     * Neither checks nor resets loaded, so each call starts a fresh request.
     */
    public final void loadAd(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(context, adUnitId, adRequest,  loadCallback);
        Analytics.getInstance(context).logEvent("倒计时激励广告开始加载", "倒计时激励广告开始加载");
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        String msg = "isLoaded-----" + loaded;
        if (DebugConfig.debug) {
            Logger.log("Thread.currentThread()");
        }
    }

    public void showAd(Activity activity) {
        // Does nothing unless an ad is both held and marked loaded.
        if (rewardedAd != null && loaded) {
            // A dialog left from an earlier call is dismissed first; any error is caught so the
            // show flow continues.
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Throwable e) {
                    String error = e.toString();
                    if (DebugConfig.debug) {
                        Logger.log("Thread.currentThread()");
                    }
                }
            }

            // A finishing activity gets no dialog, but the delayed task is still posted.
            if (!activity.isFinishing()) {
                progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.str_loading));
            }

            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one; the task runs after 1000 ms.
            new Handler().postDelayed(new DispatchTask(this, activity), 1000);
        }
    }
}

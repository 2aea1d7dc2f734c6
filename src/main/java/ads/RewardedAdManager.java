/*
 * Holds one shared rewarded-ad state. Callers set context and the load, full-screen and reward
 * callbacks, and loadAd requests an ad from the Mobile Ads SDK. RewardedLoadCallback stores the
 * result in rewardedAd and sets isLoading. RewardedFullScreenCallback clears the flag and reloads
 * after each showing.
 */
package ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import analytics.Analytics;
import app.media.DebugConfig;
import app.ad.Logger;

public class RewardedAdManager {

    public static volatile RewardedAdManager instance;

    public String adUnitId="";

    /**
     * Double-checked locking on the volatile field gives every thread the same single instance.
     */
    public static RewardedAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardedAdManager.class) {
                if (instance == null) {
                    instance = new RewardedAdManager();
                }
            }
        }
        return instance;
    }

    public OnUserEarnedRewardListener earnedListener;
    public FullScreenContentCallback fullScreenCallback;
    public RewardedAdLoadCallback loadCallback;

    /** 激励广告缓存对象 */
    public RewardedAd rewardedAd;

    /** 广告加载状态标志 */
    public boolean isLoading = false;

    public final String firstNonEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /** 上下文对象 */
    public Context context;

    /**
     * This dialog is only held here; no method of this class reads or sets it.
     */
    public ProgressDialog progressDialog;

    /**
     * 加载广告逻辑
     */
    public void loadAd(Context context) {
        // The start event is logged even when the guard below skips the request.
        Analytics.getInstance(this.context).logEvent("\u9009\u62e9\u4f1a\u5458\u4e0e\u5e7f\u544a\u6fc0\u52b1\u5e7f\u544a\u5f00\u59cb\u52a0\u8f7d", "\u9009\u62e9\u4f1a\u5458\u4e0e\u5e7f\u544a\u6fc0\u52b1\u5e7f\u544a\u5f00\u59cb\u52a0\u8f7d" );
        // RewardedLoadCallback sets isLoading to true once an ad has loaded. So while a loaded ad
        // is held, new requests are blocked until a full-screen callback resets the flag. The
        // context parameter is only null-checked; the request itself uses the field this.context.
        if (context != null && !isLoading && loadCallback != null) {
            // Request a new ad.
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(this.context, adUnitId, adRequest,
                    loadCallback);
        }
    }
    /**
     * 设置加载状态
     *
     * @param loading 是否正在加载广告
     */
    public void setLoading(boolean loading) {
        // The message is never null, so in debug builds the log line is written on every call.
        isLoading = loading;
        String msg = "isLoaded-----" + isLoading;
        if (DebugConfig.isDebug) {
            if (msg == null) {
                return;
            }
            Logger.log("Thread.currentThread()");
        }
    }
}

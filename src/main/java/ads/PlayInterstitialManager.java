/*
 * Keeps the shared interstitial for the play flow. loadAd requests it through the Google Mobile
 * Ads SDK with loadCallback. When that callback is a PlayAdLoadCallback, it stores the ad and
 * calls setLoaded(true); any message to handler then closes progressDialog and shows the ad with
 * fullScreenCallback attached. After a close, PlayAdCallback calls setLoaded(false) and loadAd
 * again, so the cycle repeats with the same activity. All state is in public fields of the one
 * instance from getInstance.
 */
package ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import analytics.Analytics;
import app.media.DebugConfig;
import app.ad.Logger;
import app.ad.MessageFormatter;

/**
 * admob插屏广告工具类 控制显示图片广告
 */
public class PlayInterstitialManager {

    public InterstitialAd interstitialAd;// 广告
    /**
     * Changed through setLoaded by the play callbacks. loadAd requests only while this is false;
     * the handler shows only while it is true.
     */
    public boolean isLoaded = false;
    /**
     * Checked by handleMessage and used for analytics and preferences. The ad is shown over
     * activity, which loadAd sets.
     */
    public Context context;
    public Activity activity;
    public String adUnitId = "";


    public InterstitialAdLoadCallback loadCallback;
    public FullScreenContentCallback fullScreenCallback;

    /**
     * Closed by handleMessage before any show attempt, whether or not an ad is ready.
     */
    public ProgressDialog progressDialog;

    public static PlayInterstitialManager instance;

    //单例模式
    public static PlayInterstitialManager getInstance() {
        // The first call creates the instance and every later call returns it, so all callers
        // share these fields.
        if (instance == null) {
            instance = new PlayInterstitialManager();
        }
        return instance;
    }

    public final String firstNonEmpty(String value, String fallback) {
        // Null and empty both yield fallback: firstNonEmpty(null, "x") is "x", and
        // firstNonEmpty("y", "x") is "y".
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    public void loadAd(Activity activity) {
        // Assigned before the null check, so a null argument also clears the stored activity.
        this.activity = activity;

        if (this.activity != null) {
            // A loaded ad is kept rather than replaced. The close callback clears the flag first
            // so the next request can go out.
            if (!isLoaded) {
                //直接走admob广告
                if (loadCallback == null) {
                    // Returns without a request when no load callback is set.
                    return;
                }

                if (null != interstitialAd) {
                    // The old ad reference is dropped so it cannot be shown again while the next
                    // load is pending.
                    interstitialAd = null;
                }

                //创建请求
                AdRequest adRequest = new AdRequest.Builder().build();
                //加载插屏广告
                InterstitialAd.load(activity, adUnitId, adRequest, loadCallback);

                Analytics.get(context).logEvent("开始播放插屏广告开始加载", "开始播放插屏广告开始加载");
            }

        }
    }

    /**
     * Main-looper handler. Whatever a message carries is ignored; each message just runs the
     * dismiss-and-show sequence.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stops before touching the dialog when context is null or a finishing Activity.
            if (null == context) {
                return;
            }
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                // Dismissing can throw once the window is gone. The error is logged in debug
                // builds and the show continues.
                try {
                    progressDialog.dismiss();
                } catch (Throwable e) {
                    String error = e.toString();
                    if (DebugConfig.isDebug && error != null) {
                        Logger.log(error);
                    }
                }
            }
            // Shows only when an ad object exists and is flagged loaded.
            if (null != interstitialAd && isLoaded) {
                // 显示插屏广告前设置一个回调，检测插屏广告关闭的时机。
                if (fullScreenCallback != null) {
                    interstitialAd.setFullScreenContentCallback(fullScreenCallback);
                }
                interstitialAd.show(activity);

                Analytics.get(context).logEvent("点击播放插屏展示成功", "点击播放插屏展示成功");


                // The toast appears only if the preference under video_download_info is true.
                if (Boolean.valueOf(context.getSharedPreferences("video_download_info", 0)
                        .getBoolean("video_download_info", false))) {
                    Context toastContext = context;
                    String toastMsg = MessageFormatter.format(new StringBuilder("admob==首页 "), adUnitId, "msg");
                    // A null context, or an Activity that is finishing or destroyed, gets no
                    // toast.
                    boolean contextAvailable = false;
                    if (null != toastContext) {
                        if (toastContext instanceof Activity) {
                            if (!((Activity) toastContext).isFinishing() && !((Activity) toastContext).isDestroyed()) {
                                contextAvailable = true;
                            }
                        } else {
                            contextAvailable = true;
                        }
                    }
                    if (contextAvailable) {
                        Toast.makeText(toastContext, toastMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    //设置是否已经加载成功的状态
    public void setLoaded(boolean loaded) {
        // Each change of the flag made through here is logged in debug builds.
        isLoaded = loaded;
        String logMessage = "isLoaded-----" + loaded;
        if (DebugConfig.isDebug && logMessage != null) {
            Logger.log(logMessage);
        }
    }


}

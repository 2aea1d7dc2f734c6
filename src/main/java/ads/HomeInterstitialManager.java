/*
 * Holds one shared interstitial ad slot, loading it through the Google Mobile Ads SDK and showing
 * it when a message reaches its main-thread handler. Callers set context, adUnitId and the two
 * callbacks, then call loadAd with an activity. handleMessage closes progressDialog and shows the
 * ad only once interstitialAd is non-null and isLoaded is true. Nothing in this class sets either
 * of those to a ready state, so whatever sits in loadCallback has to. All state lives in public
 * fields of the one instance returned by getInstance.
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
import com.obsavel.videodownload.mvvm.model.bean.BaseRequestEntity;

import analytics.Analytics;
import app.media.DebugConfig;
import app.request.RequestHolder;
import app.ad.Logger;
import app.ad.MessageFormatter;

/**
 * 插屏广告工具类 控制显示图片广告
 */
public class HomeInterstitialManager {

    /**
     * Current ad. handleMessage shows it only when isLoaded is also true, and loadAd clears it
     * before each new request.
     */
    public InterstitialAd interstitialAd;// 广告
    /**
     * Works in both directions: loadAd skips a request while this is true, and handleMessage shows
     * only while it is true.
     */
    public boolean isLoaded = false;
    /**
     * Used for analytics, the preferences flag and the toast, and checked by handleMessage. It is
     * separate from activity, which loadAd sets and the ad is shown over.
     */
    public Context context;
    public Activity activity;
    public String adUnitId = "";


    //加载回调
    public InterstitialAdLoadCallback loadCallback;
    //展示回调
    public FullScreenContentCallback fullScreenCallback;

    /**
     * Optional dialog that handleMessage closes before trying to show the ad, whether or not an ad
     * is ready.
     */
    public ProgressDialog progressDialog;

    public static HomeInterstitialManager instance;

    //单例模式
    public static HomeInterstitialManager getInstance() {
        // Creates the shared instance on the first call. Later calls return the same object, with
        // whatever fields earlier callers set.
        if (instance == null) {
            instance = new HomeInterstitialManager();
        }
        return instance;
    }

    /**
     * Returns fallback when value is null or empty, else value: firstNonEmpty(null, "a") gives
     * "a", and firstNonEmpty("b", "a") gives "b".
     */
    public final String firstNonEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    public void loadAd(Activity activity) {
        // Stored even when null, so a later show uses the activity from the most recent call.
        this.activity = activity;

        if (this.activity != null ) {


            // Skips a new request while an ad is held as loaded, so a ready ad isn't replaced.
            if (!isLoaded) {
                //直接走admob广告
                if (loadCallback == null) {
                    // Without a load callback the SDK result would have nowhere to go, so no
                    // request is made.
                    return;
                }

                if (null != interstitialAd) {
                    // Drops the previous ad before requesting, so nothing can show a stale one
                    // while the new load is pending.
                    interstitialAd = null;
                }

                //创建请求
                AdRequest adRequest = new AdRequest.Builder().build();
                //加载插屏广告
                InterstitialAd.load(activity, adUnitId, adRequest, loadCallback);

                // Logged after the request is issued; success or failure arrives later through
                // loadCallback.
                Analytics.get(context).logEvent("tab切换广告开始加载", "tab切换广告开始加载");
            }

        }
    }

    /**
     * Runs on the main looper, which showing the ad and toasts requires. The message content is
     * ignored, so any message triggers a show attempt.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Without a context nothing can be logged or checked. A finishing Activity context
            // also ends the attempt here, leaving progressDialog untouched.
            if (null == context) {
                return;
            }
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                // A failure while dismissing is caught and only logged in debug builds, so the
                // show step below still runs.
                try {
                    progressDialog.dismiss();
                } catch (Throwable e) {
                    String error = e.toString();
                    if (DebugConfig.isDebug && error != null) {
                        Logger.log(error);
                    }
                }
            }
            // Both checks matter: the ad can be non-null while isLoaded is false, and the flag can
            // be true after loadAd cleared the ad.
            if (null != interstitialAd && isLoaded) {
                // 显示插屏广告前设置一个回调，检测插屏广告关闭的时机。
                if (fullScreenCallback != null) {
                    interstitialAd.setFullScreenContentCallback(fullScreenCallback);
                }
                // Shown over the activity field, not over the context checked above.
                interstitialAd.show(activity);

                Analytics.get(context).logEvent("AD_FIRST_SHOW", "启动插屏广告展示");


                // The toast appears only when the stored boolean under key video_download_info is
                // true; it defaults to false.
                if (Boolean.valueOf(context.getSharedPreferences("video_download_info", 0)
                        .getBoolean("video_download_info", false))) {
                    Context toastContext = context;
                    String toastMsg = MessageFormatter.format(new StringBuilder("admob==首页 "), adUnitId, "msg");
                    // Toasts only when context is a non-Activity, or an Activity that is neither
                    // finishing nor destroyed; a null context skips it.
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
                RequestHolder requestHolder = RequestHolder.INSTANCE;
                BaseRequestEntity requestEntity = RequestHolder.baseRequestEntity;

            }
        }
    };
}

/*
 * Owns the shared startup interstitial. loadAd requests it through the Google Mobile Ads SDK, and
 * a message to handler closes progressDialog and shows the ad with fullScreenCallback attached.
 * When the callbacks are StartupAdLoadCallback and StartupAdCallback, they write interstitialAd
 * and isLoaded directly. They clear the flag on failure, on show and on close, and after a close
 * they call loadAd again. All of this is public state on the single instance from getInstance.
 */
package ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
 * admob插屏广告工具类 控制显示图片广告
 */
public class StartupInterstitialManager {

    /**
     * Replaced on each successful load; loadAd sets it to null before a new request.
     */
    public InterstitialAd interstitialAd;// 广告
    /**
     * While false, loadAd may request a new ad and the handler will not show one.
     */
    public boolean isLoaded = false;
    /**
     * Checked by the handler and used for analytics and preferences. It is separate from activity,
     * which receives the ad.
     */
    public Context context;
    public Activity activity;
    public String adUnitId = "";

    public InterstitialAdLoadCallback loadCallback;
    public FullScreenContentCallback fullScreenCallback;
    /**
     * Closed by the handler before it decides whether an ad can be shown.
     */
    public ProgressDialog progressDialog;

    public static StartupInterstitialManager instance;

    //单例模式
    public static StartupInterstitialManager getInstance() {
        // Creates the instance on first use; all later callers share it and its fields.
        if (instance == null) {
            instance = new StartupInterstitialManager();
        }
        return instance;
    }



    public void loadAd(Activity activity) {
        // Kept even when null, replacing the previous activity.
        this.activity = activity;

        if (this.activity != null ) {
            // A ready ad blocks new requests until a callback clears the flag.
            if (!isLoaded) {
                //直接走admob广告
                if (loadCallback == null) {
                    // No request is made when no callback is set to receive the result.
                    return;
                }

                if (null != interstitialAd) {
                    // The old ad is dropped so nothing shows it again while the next one loads.
                    interstitialAd = null;
                }

                //创建请求
                AdRequest adRequest = new AdRequest.Builder().build();
                //加载插屏广告
                InterstitialAd.load(activity, adUnitId, adRequest, loadCallback);

                // The result arrives later through loadCallback; this only marks that the request
                // started.
                Analytics.get(context).logEvent("tab切换广告开始加载", "tab切换广告开始加载");
            }

        }
    }

    /**
     * Bound to the main looper for UI work; message contents are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null context or a finishing Activity ends the attempt before the dialog is
            // touched.
            if (null == context) {
                return;
            }
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                // A throw from dismiss is caught and logged only in debug builds, so showing can
                // proceed.
                try {
                    progressDialog.dismiss();
                } catch (Throwable e) {
                    String error = e.toString();
                    if (DebugConfig.isDebug && error != null) {
                        Logger.log(error);
                    }
                }
            }
            // The ad must exist and be flagged; StartupAdCallback clears the flag once the ad
            // shows.
            if (null != interstitialAd && isLoaded) {
                // 显示插屏广告前设置一个回调，检测插屏广告关闭的时机。
                if (fullScreenCallback != null) {
                    interstitialAd.setFullScreenContentCallback(fullScreenCallback);
                }
                // Shown over the activity from the last loadAd call.
                interstitialAd.show(activity);

                Analytics.get(context).logEvent("启动插屏广告展示", "启动插屏广告展示");


                // The toast appears only when the preference under video_download_info is true.
                if (Boolean.valueOf(context.getSharedPreferences("video_download_info", 0)
                        .getBoolean("video_download_info", false))) {
                    Context toastContext = context;
                    String toastMsg = MessageFormatter.format(new StringBuilder("admob==首页 "), adUnitId, "msg");
                    // A null context, or an Activity that is finishing or destroyed, gets no
                    // toast; others do.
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

/*
 * Holds one AdMob interstitial and the state used to load and show it. load starts a request with
 * loadCallback; InterstitialLoadCallback in this package stores the result in ad and sets ready.
 * handler shows the ad on the main thread when any message arrives, first dismissing the progress
 * dialog. contentCallback is attached just before showing. The fields are public and set from
 * outside, so context, adUnitId and both callbacks need to be assigned first.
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

public class InterstitialAdManager {
    public String adUnitId = "";
    public Context context;
    public Activity activity;
    public ProgressDialog progressDialog;
    public InterstitialAd ad;
    public boolean ready = false;
    public InterstitialAdLoadCallback loadCallback;
    public FullScreenContentCallback contentCallback;

    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    public static InterstitialAdManager instance;
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }
    public final String valueOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }


    /**
     * Each guard returns silently: no activity, an unshown ad already held (ready true), or no
     * callback to receive the result.
     */
    public void load(Activity avt) {
        this.activity = avt;
        if(activity == null ){
            return;
        }
        if (ready) {
            return;
        }
        if (loadCallback == null) {
            return;
        }
        // The old ad is dropped; only a successful load through loadCallback fills ad again.
        if (ad!= null){
            ad = null;
        }
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(activity, adUnitId, request, loadCallback);
        // Logged through the context field, not the activity passed in.
        Analytics.getInstance(context).logEvent("开始下载插屏广告开始加载", "开始下载插屏广告开始加载");
    }


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // A missing context, or an activity context that is finishing, aborts before the
            // dialog is touched.
            if (context == null) {
                return;
            }
            if (context instanceof Activity) {
                Activity act = (Activity) context;
                if (act.isFinishing()) {
                    return;
                }
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                // A failure to dismiss is caught and only logged in debug builds, so the ad can
                // still be shown.
                try {
                    progressDialog.dismiss();
                } catch (Throwable e) {
                    String error = e.toString();
                    if (DebugConfig.enabled && error != null) {
                        Logger.log(error);
                    }
                }
            }
            // ready is set only by the load callback; show uses the activity field, while the
            // checks above used context.
            if (ad != null && ready) {
                if (contentCallback != null) {
                    ad.setFullScreenContentCallback(contentCallback);
                }
                ad.show(activity);
                Analytics.getInstance(context).logEvent("开始下载插屏展示成功", "开始下载插屏展示成功");
                // The toast appears only when the boolean preference is true; mode 0 is
                // MODE_PRIVATE and the default is false.
                if (context.getSharedPreferences("video_download_info", 0).getBoolean("video_download_info", false)) {
                    Context toastContext = context;
                    String msg = MessageFormatter.format(new StringBuilder().append("admob==首页 "), adUnitId, "msg");
                    //界面未关闭时才弹出提示
                    boolean canShow;
                    // null context gives false, a finishing or destroyed activity gives false, and
                    // any other context gives true.
                    if (toastContext != null) {
                        if (toastContext instanceof Activity) {
                            Activity act = (Activity) toastContext;
                            canShow = !act.isFinishing() && !act.isDestroyed();
                        } else {
                            canShow = true;
                        }
                    } else {
                        canShow = false;
                    }
                    if (canShow) {
                        Toast.makeText(toastContext, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };


}

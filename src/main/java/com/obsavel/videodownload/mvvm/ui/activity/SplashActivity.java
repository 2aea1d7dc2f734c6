/*
 * Runs the launch screen, which decides where the app goes after start-up. onCreate closes
 * duplicate launcher copies, starts the ad SDK, keeps text shared in through a SEND intent, and
 * asks billing to restore subscriptions. It then takes one of three paths: with a network, no
 * stored subscription flag and a saved splash ad, it shows the ad with a skip countdown; with a
 * network, no subscription flag and no saved ad, it posts SplashDelayRunnable; otherwise it posts
 * SplashNavigateRunnable. A Timer drives the countdown, each tick posting to the UI thread and
 * opening MainActivity at zero. Pause and destroy stop the timer, and resume restarts it while the
 * ad layout is visible.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import analytics.Analytics;

import app.billing.BillingManager;
import app.billing.PurchaseRestorer;

import app.listener.RemoveAdsCheckCallback;
import app.listener.SplashAdListener;
import app.listener.SplashClickListener;
import app.listener.SplashDelayRunnable;
import app.listener.SplashImageLoadListener;
import app.listener.SplashNavigateRunnable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.ads.enjoy.bean.SplashImageInfo;

import app.media.DebugConfig;
import app.media.PrefsUtils;

import app.ad.Logger;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * 启动页
 */
public final class SplashActivity extends BaseActivity {
    /**
     * This is null whenever no countdown is running, and onResume uses that to decide whether to
     * start one.
     */
    public Timer countdownTimer;
    /**
     * The count is never reset when the countdown restarts, so after a pause it carries on from
     * the seconds left.
     */
    public int skipSeconds = 3;

    public HashMap viewCache;

    /**
     * Stays empty unless a SEND intent with a type supplied EXTRA_TEXT.
     */
    public String shareText = "";

    /**
     * Stops the timer first so no later tick opens MainActivity again, passes shareText only when
     * it is non-empty, and finishes the splash so Back does not return to it.
     */
    public static final void openMainActivity(SplashActivity activity) {
        activity.stopCountdown();
        String message = "=====520 SplashActivity: " + activity.shareText;
        if (DebugConfig.isDebug && message != null) {
            Logger.log(message);
        }
        String text = activity.shareText;
        Intent intent = new Intent(activity, MainActivity.class);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra("shareText", text);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 开始倒计时
     */
    public final void startSkipCountdown() {
        LinearLayout defaultLayout = (LinearLayout) this.getCachedView(R.id.llSplashDefault);
        if (defaultLayout != null) {
            // 8 is View.GONE and 0 is View.VISIBLE: the default splash is hidden and the ad layout
            // shown.
            defaultLayout.setVisibility(8);
        }

        RelativeLayout adLayout = (RelativeLayout) this.getCachedView(R.id.rlSplashScreenAd);
        if (adLayout != null) {
            adLayout.setVisibility(0);
        }

        this.countdownTimer = new Timer();
        TimerTask countdownTask = new TimerTask() {
            @Override
            public void run() {
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Trace with skipSeconds 3: ticks at 1 s, 2 s and 3 s show 3, 2 and 1
                        // while counting down to 0, and the tick at 4 s finds 0 and opens
                        // MainActivity. Negative values do nothing.
                        if (SplashActivity.this.skipSeconds >= 0) {
                            TextView skipButton = (RobotoRegularTextView) SplashActivity.this.getCachedView(R.id.btnSplashSkip);
                            // The skip button becomes visible on the first tick if it is not
                            // visible already.
                            if (skipButton.getVisibility() != 0) {
                                skipButton = (RobotoRegularTextView) SplashActivity.this.getCachedView(R.id.btnSplashSkip);
                                skipButton.setVisibility(0);
                            }

                            if (SplashActivity.this.skipSeconds == 0) {
                                SplashActivity.openMainActivity(SplashActivity.this);
                            } else {
                                skipButton = (RobotoRegularTextView) SplashActivity.this.getCachedView(R.id.btnSplashSkip);
                                // The guide_skip string is filled with the remaining seconds as
                                // text before the count drops.
                                skipButton.setText(SplashActivity.this.getResources().getString(R.string.guide_skip, new StringBuilder("").append(SplashActivity.this.skipSeconds).toString()));
                                SplashActivity.this.skipSeconds--;
                            }
                        }
                    }
                });
            }
        };
        Timer timer = this.countdownTimer;
        if (timer != null) {
            // The first tick comes after one second and then one arrives every second.
            timer.schedule(countdownTask, 1000L, 1000L);
        }
    }

    /**
     * Cancels and clears the timer; with no timer it only sets the field to null, so calling it
     * more than once does no harm.
     */
    public final void stopCountdown() {
        Timer timer = this.countdownTimer;
        if (timer != null) {
            timer.cancel();
        }

        this.countdownTimer = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launched again from the launcher while the task already runs: just close this copy
        if (!this.isTaskRoot() && this.getIntent().hasCategory("android.intent.category.LAUNCHER")) {
            Intent launchIntent = this.getIntent();
            // Only a launcher MAIN intent in a task this activity does not root closes this copy.
            if ("android.intent.action.MAIN".equals(launchIntent.getAction())) {
                this.finish();
                return;
            }
        }

        this.setContentView(R.layout.activity_splash);
        // The completion callback is empty, so nothing else waits for the SDK to finish starting.
        MoPub.initializeSdk(this, (new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID")).withLogLevel(MoPubLog.LogLevel.DEBUG).build(), () -> {
        });
        Intent intent = this.getIntent();
        // Shared text is kept only for a SEND intent with a non-null type, and a missing extra
        // becomes an empty string.
        if ("android.intent.action.SEND".equals(intent.getAction())) {
            Intent shareIntent = this.getIntent();
            if (shareIntent.getType() != null) {
                Analytics.getInstance(this).logEvent("第三方分享进入App", "第三方分享进入App");
                String text = this.getIntent().getStringExtra("android.intent.extra.TEXT");
                this.shareText = text == null ? "" : text;
            }
        }

        BillingManager.getInstance().initialize();
        BillingManager billingManager = BillingManager.getInstance();
        RemoveAdsCheckCallback removeAdsCheckCallback = new RemoveAdsCheckCallback(this);
        // The retry count is reset before the subscription restore is queued, and
        // RemoveAdsCheckCallback is handed the restore.
        billingManager.retryCount = 0;
        billingManager.executeWhenReady(this, "subs", new PurchaseRestorer(billingManager, "subs", null, removeAdsCheckCallback, this));
        // The string "connectivity" is Context.CONNECTIVITY_SERVICE; with no active or available
        // network the code falls through to SplashNavigateRunnable.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            // A stored subscription flag skips both ad paths and ends at SplashNavigateRunnable.
            Boolean googlePlaySub = this.getSharedPreferences("user_info", 0).getBoolean("google_play_sub", false);
            if (!googlePlaySub) {
                String adJson = PrefsUtils.getString(this, "splash_screen_image_ad", "");
                if (!TextUtils.isEmpty(adJson)) {
                    SplashImageInfo info = new Gson().fromJson(adJson, SplashImageInfo.class);
                    // The ad image loads only when there is both a URL and a native ad; otherwise
                    // the countdown still runs without it.
                    if (info != null && !TextUtils.isEmpty(info.getImageUrl()) && info.getNativeAd() != null) {
                        info.getNativeAd().setiAdListener(new SplashAdListener(this));
                        Glide.with(this).load(info.getImageUrl()).listener(new SplashImageLoadListener(this, info)).submit();
                    }

                    ((RobotoRegularTextView) this.getCachedView(R.id.btnSplashSkip)).setOnClickListener(new SplashClickListener(this));
                    this.startSkipCountdown();
                    // Clearing the saved JSON means a stored ad is shown on one launch only.
                    PrefsUtils.setString(this, "splash_screen_image_ad", "");
                    return;
                }

                (new Handler()).postDelayed(new SplashDelayRunnable(this), 500L);
                return;
            }
        }

        (new Handler()).postDelayed(new SplashNavigateRunnable(this), 500L);
    }

    @Override
    public void onDestroy() {
        // The timer is stopped before teardown so no tick reaches a destroyed activity.
        this.stopCountdown();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stopping here keeps the countdown from reaching zero and opening MainActivity while the
        // screen is in the background.
        this.stopCountdown();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout adLayout = (RelativeLayout) this.getCachedView(R.id.rlSplashScreenAd);
        // The countdown is restarted only when the ad layout is visible and the timer was stopped,
        // so it resumes from the remaining skipSeconds.
        if (adLayout != null && adLayout.getVisibility() == 0 && this.countdownTimer == null) {
            this.startSkipCountdown();
        }
    }

    /**
     * Same lazy id-to-view lookup as in ShowPhotoActivity; a null result is stored and looked up
     * again on the next call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}

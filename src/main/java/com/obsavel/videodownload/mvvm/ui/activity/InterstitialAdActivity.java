/*
 * Shows the splash layout briefly. It hands a loading dialog to the StartupInterstitialManager
 * singleton, sends that manager's handler message 0 after one second, adds one to the
 * open_ad_times counter, and finishes itself after one second, with enter and exit animations
 * turned off.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import ads.StartupInterstitialManager;

import java.util.Objects;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.media.PrefsUtils;

public final class InterstitialAdActivity extends BaseActivity {
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        overridePendingTransition(0, 0);
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        StartupInterstitialManager instance = StartupInterstitialManager.getInstance();
        Objects.requireNonNull(instance);
        // The dialog is shown only while the activity is not finishing; the handler message is
        // sent either way.
        if (!isFinishing()) {
            instance.progressDialog = ProgressDialog.show(this, "", getString(R.string.str_loading));
        }
        instance.handler.sendEmptyMessageDelayed(0, 1000L);
        // The count is read from video_download_info with default 0 and one is added, so 2 becomes
        // 3.
        PrefsUtils.setInt(this, "open_ad_times", getSharedPreferences("video_download_info", 0).getInt("open_ad_times", 0) + 1);
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 1000L);
    }
}

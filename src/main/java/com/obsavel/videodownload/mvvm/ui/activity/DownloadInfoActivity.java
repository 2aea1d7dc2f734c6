package com.obsavel.videodownload.mvvm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obsavel.videodownload.mvvm.ui.fragment.DownloadInfoFragment;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * The download list (downloading and finished), opened on the tab given by the "tabPos" extra.
 */
public final class DownloadInfoActivity extends BaseActivity {

    public static void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, DownloadInfoActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_info);
        if (savedInstanceState == null) {
            DownloadInfoFragment fragment = new DownloadInfoFragment();
            Bundle args = new Bundle();
            args.putInt("tabPos", getIntent().getIntExtra("tabPos", 0));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.flDownloadInfo, fragment).commit();
        }
    }
}

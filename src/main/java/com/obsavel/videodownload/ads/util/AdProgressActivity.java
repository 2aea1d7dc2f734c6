/*
 * Shows the progress layout in its own screen and finishes itself in onPause, so leaving it ends
 * it.
 */
package com.obsavel.videodownload.ads.util;

import android.app.Activity;
import android.os.Bundle;

import storysaver.ins.fb.twitter.videodownloader.R;

public class AdProgressActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
    }

    @Override
    public void onPause() {
        super.onPause();
        finish();
    }


}

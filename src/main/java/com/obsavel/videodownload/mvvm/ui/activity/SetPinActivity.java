/*
 * Shows the PIN entry view with focus already on it, and when input finishes SetPinNextListener,
 * which gets this activity, takes over. The toolbar's navigation icon closes the screen.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.obsavel.videodownload.mvvm.ui.view.PingEditView;

import app.listener.SetPinNextListener;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * First step of setting up the safe box: the new PIN is typed here and handed to SetEmailActivity.
 */
public final class SetPinActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_pin);
        Toolbar toolbar = findViewById(R.id.toolBarSetPin);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_tab_back);
        getSupportActionBar().setTitle(R.string.str_safe_box);
        PingEditView pinView = findViewById(R.id.etPassword);
        pinView.requestFocus();
        // Nothing here checks the PIN: moving on is left entirely to the listener.
        pinView.setInputFinishListener(new SetPinNextListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

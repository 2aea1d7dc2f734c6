package com.obsavel.videodownload.mvvm.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import app.listener.SetEmailPrivacyClickListener;
import app.media.PrefsUtils;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Second step of setting up the safe box: saves the PIN from the "pinStr" extra as pin_info and the
 * typed recovery email as email_info, then opens the safe list.
 */
public final class SetEmailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_email);
        Toolbar toolbar = findViewById(R.id.toolBarSetEmail);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_tab_back);
        getSupportActionBar().setTitle(R.string.str_safe_box);
        findViewById(R.id.tvSetEmailPrivacy).setOnClickListener(new SetEmailPrivacyClickListener(this));
        findViewById(R.id.etEmail).requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pin, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_next) {
            String email = ((EditText) findViewById(R.id.etEmail)).getText().toString();
            // Without an email the PIN could not be recovered, so nothing is saved yet.
            if (!TextUtils.isEmpty(email)) {
                PrefsUtils.putString(this, "pin_info", getIntent().getStringExtra("pinStr"));
                PrefsUtils.putString(this, "email_info", email);
                SafeListActivity.start(this);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}

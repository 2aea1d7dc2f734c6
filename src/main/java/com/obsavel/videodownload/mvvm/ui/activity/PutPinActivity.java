/*
 * PIN entry screen for the safe box. onCreate sets up the toolbar, focuses the PingEditView and
 * gives it a PinVerifyListener bound to this activity to handle finished input, and makes the
 * forget text clickable. Tapping that text logs an analytics event, opens FindPinActivity and
 * finishes this screen.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.ui.view.PingEditView;

import java.util.HashMap;

import app.listener.PinVerifyListener;

import analytics.Analytics;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class PutPinActivity extends BaseActivity implements View.OnClickListener {
    public HashMap viewCache;

    @Override
    public void onClick(@NonNull View view) {
        if (view.getId() == R.id.tvPutPinForget) {
            Analytics.getInstance(this).logEvent("SAFE_CLICK_FORGET", "\u4fdd\u9669\u7bb1\u70b9\u51fb\u5fd8\u8bb0\u5bc6\u7801");
            startActivity(new Intent(this, FindPinActivity.class));
            // Finishing after starting FindPinActivity takes this screen off the back stack, so
            // backing out of recovery does not return here.
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_put_pin);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolBarPutPin));
        ((Toolbar) findCachedView(R.id.toolBarPutPin)).setNavigationIcon(R.drawable.ic_tab_back);
        // The title is set on the Toolbar itself rather than through the action bar; the null
        // check guards a layout without this id.
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolBarPutPin);
        if (toolbar != null) {
            toolbar.setTitle(R.string.str_safe_box);
        }
        ((PingEditView) findCachedView(R.id.etPassword)).requestFocus();
        ((PingEditView) findCachedView(R.id.etPassword)).setInputFinishListener(new PinVerifyListener(this));
        ((RobotoRegularTextView) findCachedView(R.id.tvPutPinForget)).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // A matching item finishes the activity and still returns the superclass result.
        if (menuItem.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Looks up views by id once and keeps them for later calls.
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null lookup is stored but reads back as a miss, so it is retried on the next call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}

/*
 * Shows the mobile Facebook site in a WebView so the user can sign in, with a loading dialog up
 * while the first page loads. onCreate hands this activity to FbLoginWebViewClient and
 * FbLoginChromeClient, then loads the page. Back presses walk the WebView history before leaving,
 * and onDestroy dismisses the stored dialog.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import app.dialog.MainDialogs;
import app.listener.FbLoginChromeClient;
import app.listener.FbLoginWebViewClient;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Facebook login in a WebView on m.facebook.com. FbLoginWebViewClient closes it once the c_user
 * cookie is there.
 */
public final class FbLoginActivity extends BaseActivity {
    /**
     * Created on the first findCachedView call and maps a view id to the view found for it. A null
     * lookup result is stored too, but get returns null for it, so findViewById runs again on the
     * next call.
     */
    public HashMap<Integer, View> viewCache;
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fb_login);
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolBarFbLogin);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_tab_back);
        getSupportActionBar().setTitle("");
        WebView webView = (WebView) findCachedView(R.id.webViewFbLogin);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new FbLoginWebViewClient(this));
        webView.setWebChromeClient(new FbLoginChromeClient(this));
        // The previous dialog, null on first create, is passed in, and the one returned is kept so
        // onDestroy can dismiss it.
        loadingDialog = MainDialogs.INSTANCE.showLoadingDialogAutoDismiss(this, getResources().getString(R.string.str_loading), loadingDialog);
        webView.loadUrl("https://m.facebook.com/");
    }

    @Override
    public void onBackPressed() {
        WebView webView = (WebView) findCachedView(R.id.webViewFbLogin);
        // Back first steps through the pages visited inside the WebView, and the activity closes
        // only once there is no page left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's navigation icon arrives as android.R.id.home and closes the screen at
            // once, without going back through the WebView.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        MainDialogs.INSTANCE.dismissDialogSafely(this, loadingDialog);
        super.onDestroy();
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}

/*
 * Screen that loads the URL from the "url" extra into a WebView, with an optional header title
 * from the "title" extra. start() builds the intent carrying both extras. onCreate sets up the
 * WebView settings, attaches a WebViewPageClient tied to this activity, shows an auto-dismissing
 * loading dialog and then loads the page. The back button finishes the activity.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.obsavel.maincomponent.widget.RobotoBoldTextView;

import app.dialog.MainDialogs;

import java.util.HashMap;

import app.listener.WebViewPageClient;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class WebViewActivity extends BaseActivity implements View.OnClickListener {
    public HashMap viewCache;
    public Dialog loadingDialog;

    /**
     * With a null context the intent is built but nothing is started; either extra may be null.
     */
    public static final void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (context != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, so only a click on the back button finishes the activity.
        Integer id = view != null ? view.getId() : null;
        if (id != null && id.intValue() == R.id.ibWebViewBack) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        boolean titleEmpty;
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        String stringExtra = getIntent().getStringExtra("url");
        String stringExtra2 = getIntent().getStringExtra("title");
        // Only a null or zero-length title keeps the layout's own text; a title made of spaces is
        // still shown.
        if (stringExtra2 == null || stringExtra2.length() == 0) {
            titleEmpty = true;
        } else {
            titleEmpty = false;
        }
        if (!titleEmpty) {
            RobotoBoldTextView robotoBoldTextView = (RobotoBoldTextView) getCachedView(R.id.ivWebViewTop);
            robotoBoldTextView.setText(stringExtra2);
        }
        ((AppCompatImageButton) getCachedView(R.id.ibWebViewBack)).setOnClickListener(this);
        WebView webView = (WebView) getCachedView(R.id.webView);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on, and pages fit the viewport with overview scaling.
        // Pinch zoom works without the on-screen zoom buttons, cache mode 2 (LOAD_NO_CACHE) always
        // fetches from the network, and file access is off.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(2);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        WebView webView2 = (WebView) getCachedView(R.id.webView);
        webView2.setWebViewClient(new WebViewPageClient(this));
        // The dialog is shown even when there is no url extra to load. The previous dialog
        // reference is passed in, and the one returned is kept.
        MainDialogs mainDialogs = MainDialogs.INSTANCE;
        String string = getResources().getString(R.string.str_loading);
        this.loadingDialog = mainDialogs.showLoadingDialogAutoDismiss(this, string, this.loadingDialog);
        if (stringExtra != null) {
            ((WebView) getCachedView(R.id.webView)).loadUrl(stringExtra);
        }
    }

    /**
     * Builds the map on first use and caches each id's view after one findViewById. A view that is
     * not found is stored as null and searched for again on the next call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}

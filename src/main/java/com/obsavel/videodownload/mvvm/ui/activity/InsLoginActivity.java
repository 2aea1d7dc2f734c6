/*
 * Hosts a WebView sign-in page, Instagram by default, opened through start() with url, fromType,
 * loginWithCookie and isLoginByIns extras. onCreate sets up the WebView and clears all cookies.
 * When asked, it replays the semicolon-separated cookie string saved under "current_user_cookie"
 * for loginUrl, then attaches InsLoginWebViewClient and InsLoginChromeClient, shows a loading
 * dialog and loads the page. The toolbar home button and the back key, once WebView history is
 * used up, share one exit rule. With no session id, the first attempt shows a retention dialog and
 * the second posts MyEvent 10021 with fragmentArgs and finishes. With a session id, it posts and
 * finishes at once.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;

import java.util.HashMap;
import java.util.List;

import app.listener.InsLoginWebViewClient;
import app.listener.InsLoginChromeClient;
import app.listener.NoOpValueCallback;

import app.dialog.MainDialogs;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.subtitle.PlayerPrefs;

import app.media.DebugConfig;

import kotlin.text.StringsKt;

import analytics.Analytics;

import org.greenrobot.eventbus.EventBus;

import app.ad.Logger;

public final class InsLoginActivity extends BaseActivity {
    /**
     * Maps view ids to their View, filled lazily by getCachedView.
     */
    public HashMap viewCache;
    /**
     * Overwritten in onCreate by the "url" extra, which is null when that extra is absent; the
     * page load is then skipped.
     */
    public String loginUrl = "https://www.instagram.com";
    public Dialog loadingDialog;
    /**
     * When true, onCreate restores the saved cookie string into the WebView before loading; set
     * from the "loginWithCookie" extra.
     */
    public boolean loginWithCookie = true;
    public boolean isLoginByIns = true;
    /**
     * Two-step exit flag: false after onCreate, set by the first exit attempt that shows the
     * retention dialog, so the second attempt actually leaves.
     */
    public boolean exitPending;
    /**
     * Copied into fragmentArgs as "currentFragmentPosition", so whoever receives the exit event
     * knows which page started the login.
     */
    public int fromType = 1;
    /**
     * Built at the end of onCreate and attached to every exit event.
     */
    public Bundle fragmentArgs;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // An empty session id means no login has been recorded yet, so leaving is offered
                // the retention dialog once.
                if (TextUtils.isEmpty(PlayerPrefs.getSessionId(this))) {
                    if (!this.exitPending) {
                        this.exitPending = true;
                        MainDialogs.INSTANCE.showInsLoginRetentionDialog(this);
                    } else {
                        EventBus.getDefault().post(new MyEvent(10021, this.fragmentArgs));
                        this.finishWithResult();
                    }
                } else {
                    EventBus.getDefault().post(new MyEvent(10021, this.fragmentArgs));
                    this.finishWithResult();
                }
                break;
        }

        // Other items, and home after its handling, still go through the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ins_login);
        // Each extra falls back to the same default as the field, except url, which has no
        // default.
        this.loginUrl = this.getIntent().getStringExtra("url");
        this.fromType = this.getIntent().getIntExtra("fromType", 1);
        this.isLoginByIns = this.getIntent().getBooleanExtra("isLoginByIns", true);
        this.loginWithCookie = this.getIntent().getBooleanExtra("loginWithCookie", true);
        this.setSupportActionBar((Toolbar) this.getCachedView(R.id.toolBariInsLoginTop));
        ((Toolbar) this.getCachedView(R.id.toolBariInsLoginTop)).setNavigationIcon(R.drawable.ic_tab_back);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }

        this.exitPending = false;
        WebView webView = (WebView) this.getCachedView(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(2);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies from any earlier account are cleared before the saved ones are replayed; the
        // no-op callback ignores the result of the removal.
        cookieManager.removeAllCookies(NoOpValueCallback.INSTANCE);
        if (this.loginWithCookie) {
            // Restore the saved session cookie of the current user
            String savedCookie = "";
            // A read failure is only logged when debugging is enabled, and savedCookie stays
            // empty.
            try {
                SharedPreferences sharedPreferences = getSharedPreferences("video_download_info", 0);
                if (sharedPreferences != null) {
                    String stored = sharedPreferences.getString("current_user_cookie", "");
                    if (stored != null) {
                        savedCookie = stored;
                    }
                }
            } catch (Exception e) {
                String message = e.toString();
                if (DebugConfig.enabled && message != null) {
                    Logger.log(message);
                }
            }
            // Splits "a=1; b=2" into ["a=1", " b=2"], keeping the leading space. An empty string
            // gives one empty element, so the list is not empty and setCookie is called once with
            // "".
            List<String> cookies = StringsKt.split(savedCookie, new String[]{";"}, false, 0);
            if (!cookies.isEmpty()) {
                for (String cookie : cookies) {
                    cookieManager.setAcceptCookie(true);
                    cookieManager.setCookie(this.loginUrl, cookie);
                    // Each cookie is flushed to persistent storage as soon as it is set.
                    cookieManager.flush();
                }
            }
        }

        WebView clientWebView = (WebView) this.getCachedView(R.id.webView);
        clientWebView.setWebViewClient(new InsLoginWebViewClient(this));
        clientWebView.setWebChromeClient(new InsLoginChromeClient(this));
        MainDialogs mainDialogs = MainDialogs.INSTANCE;
        String loadingText = this.getResources().getString(R.string.str_loading);
        // The dialog is closed in onDestroy through dismissDialogSafely.
        this.loadingDialog = mainDialogs.showLoadingDialogAutoDismiss(this, loadingText, this.loadingDialog);
        RobotoRegularTextView urlView = (RobotoRegularTextView) this.getCachedView(R.id.tvInsLoginUrl);
        urlView.setText(this.loginUrl);
        String url = this.loginUrl;
        if (url != null) {
            ((WebView) this.getCachedView(R.id.webView)).loadUrl(url);
        }

        Analytics.getInstance(this).logEvent("LOGIN_WEB_SHOW", "登录页面展示");
        // Created after the page load starts; the exit paths rely on it being set before any event
        // is posted.
        Bundle args = this.fragmentArgs = new Bundle();
        args.putInt("currentFragmentPosition", this.fromType);
    }

    @Override
    public void onDestroy() {
        // Closing the loading dialog before the activity goes away keeps it from outliving its
        // window.
        MainDialogs.INSTANCE.dismissDialogSafely(this, this.loadingDialog);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's own history and only then applies the same exit rule as the
        // home button.
        if (((WebView) this.getCachedView(R.id.webView)) != null && ((WebView) this.getCachedView(R.id.webView)).canGoBack()) {
            ((WebView) this.getCachedView(R.id.webView)).goBack();
        } else if (TextUtils.isEmpty(PlayerPrefs.getSessionId(this))) {
            if (!this.exitPending) {
                this.exitPending = true;
                MainDialogs.INSTANCE.showInsLoginRetentionDialog(this);
            } else {
                EventBus.getDefault().post(new MyEvent(10021, this.fragmentArgs));
                this.finishWithResult();
            }
        } else {
            EventBus.getDefault().post(new MyEvent(10021, this.fragmentArgs));
            this.finishWithResult();
        }
    }

    /**
     * Called on every exit path after the event is posted.
     */
    public final void finishWithResult() {
        if (!TextUtils.isEmpty(PlayerPrefs.getSessionId(this))) {
            // RESULT_OK (-1) is set only when a session id exists; otherwise the caller receives
            // the default canceled result.
            this.setResult(-1);
        }

        Analytics.getInstance(this).logEvent("LOGIN_WEB_CLICK_CLOSE", "登录网页点击关闭");
        this.finish();
    }

    /**
     * A null url throws NullPointerException before anything else is checked, while a null context
     * makes the call do nothing.
     */
    public static final void start(Context context, int fromType, String url, boolean loginWithCookie, boolean isLoginByIns) {
        if (url == null) {
            throw new NullPointerException("url");
        }
        if (context != null) {
            Intent intent = new Intent(context, InsLoginActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("fromType", fromType);
            intent.putExtra("loginWithCookie", loginWithCookie);
            intent.putExtra("isLoginByIns", isLoginByIns);
            context.startActivity(intent);
        }

    }

    /**
     * Same lazy lookup as in other screens: a miss runs findViewById and stores the result, and a
     * stored null is searched again on the next call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }
}

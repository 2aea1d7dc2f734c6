/*
 * Hosts a WebView login page with a URL label, a story chooser trigger and pull-to-refresh that
 * reloads the page. onViewCreated configures the WebView and its clients. Then, both at that setup
 * and whenever the fragment is shown after being hidden, it reads the Facebook mobile cookies,
 * wipes the whole cookie store, writes those cookies back one by one, flushes, and loads the
 * Instagram login page. Two singleton callbacks only log the result of the asynchronous cookie
 * wipe.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import com.obsavel.maincomponent.base.BaseFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;

import java.util.HashMap;
import java.util.Iterator;

import app.ui.listeners.LoginWebViewClient;
import app.ui.listeners.LoginWebChromeClient;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.download.StoryChooserPopup;

import kotlin.text.StringsKt;

import app.ad.Logger;

import analytics.Analytics;

public final class InsLoginFragment extends BaseFragment {
   /**
    * The same lazily built id-to-view cache as in the other fragments, cleared in onDestroyView.
    */
   public HashMap viewCache;

   @Override
   public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_ins_login, container, false);
   }

   /** Looks up a view of this fragment by id, caching the result. */
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if ( root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Runs after onCreateView returns, so findCachedViewById can resolve views from here on.
    */
   @Override
   public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      WebView webView = (WebView)this.findCachedViewById(R.id.webView);
      WebSettings settings = webView.getSettings();
      // Enables script execution and DOM storage for the loaded page.
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      settings.setUseWideViewPort(true);
      settings.setLoadWithOverviewMode(true);
      // Zoom is allowed by gesture while the on-screen zoom buttons stay hidden.
      settings.setSupportZoom(true);
      settings.setBuiltInZoomControls(true);
      settings.setDisplayZoomControls(false);
      // LOAD_NO_CACHE fetches every resource from the network, ignoring the HTTP cache.
      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      settings.setAllowFileAccess(true);
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      settings.setLoadsImagesAutomatically(true);
      settings.setDefaultTextEncodingName("utf-8");
      webView = (WebView)this.findCachedViewById(R.id.webView);
      // Both clients receive this fragment, so page and chrome callbacks can reach it.
      webView.setWebViewClient(new LoginWebViewClient(this));
      webView.setWebChromeClient(new LoginWebChromeClient(this));
      // clear the cookie store, then restore the Facebook cookies read before
      CookieManager cookieManagers = CookieManager.getInstance();
      // Read before removeAllCookies because the wipe deletes them; null or blank means nothing is
      // restored.
      String cookie = cookieManagers.getCookie("https://m.facebook.com/");
      // The removal runs asynchronously and reports through the callback, which only logs the
      // result.
      cookieManagers.removeAllCookies(CreatedCookieCallback.INSTANCE);
      boolean isEmpty = true;
      if (cookie != null)
         isEmpty = StringsKt.isBlank(cookie);
      if (!isEmpty) {
         cookieManagers.setAcceptCookie(true);
         // setCookie takes one cookie per call, so the string is split on semicolons: "a=1; b=2"
         // gives "a=1" and " b=2", each set on the same URL.
         Iterator<String> iterator = StringsKt.split(cookie, new String[] { ";" }, false, 0).iterator();
         while (iterator.hasNext())
            cookieManagers.setCookie("https://m.facebook.com/",  iterator.next());
         // Persists the restored cookies to storage.
         cookieManagers.flush();
      }
      RobotoRegularTextView robotoRegularTextView = (RobotoRegularTextView)this.findCachedViewById(R.id.tvInsLoginUrl);
      // The label shows the same URL that is loaded next.
      robotoRegularTextView.setText("https://www.instagram.com/accounts/login/");
      ((WebView)this.findCachedViewById(R.id.webView)).loadUrl("https://www.instagram.com/accounts/login/");
      // Logged on every setup and on every re-show.
      Analytics.with(getLifecycleActivity()).logEvent("LOGIN_WEB_SHOW", "登录页面展示");
      ((LinearLayout)this.findCachedViewById(R.id.llHomeChooseStory)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick( View it) {
            // The popup is anchored to the same layout that was clicked.
            StoryChooserPopup.showStoryChooser(getLifecycleActivity(), (LinearLayout)findCachedViewById(R.id.llHomeChooseStory));
         }
      });
      ((SwipeRefreshLayout)this.findCachedViewById(R.id.srlInsLogin)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         // Pull-to-refresh only reloads the login page; cookies are not touched here.
         @Override
         public final void onRefresh() {
            ((WebView)findCachedViewById(R.id.webView)).loadUrl("https://www.instagram.com/accounts/login/");
         }
      });
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Drops references to destroyed views so lookups after view recreation hit the new
      // hierarchy.
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   /**
    * Only the transition to shown (hidden false) repeats the cookie restore, the analytics event
    * and the page load; hiding just calls through to super.
    */
   @Override
   public void onHiddenChanged( boolean hidden) {
      if (!hidden) {
         // clear the cookie store, then restore the Facebook cookies read before
         CookieManager cookieManager = CookieManager.getInstance();
         String cookie = cookieManager.getCookie("https://m.facebook.com/");
         // Uses its own logging callback; otherwise the steps match onViewCreated.
         cookieManager.removeAllCookies(HiddenCookieCallback.INSTANCE);
         boolean isEmpty = true;
         if (cookie != null)
            isEmpty = StringsKt.isBlank(cookie);
         if (!isEmpty) {
            cookieManager.setAcceptCookie(true);
            Iterator<String> iterator = StringsKt.split(cookie, new String[] { ";" }, false, 0).iterator();
            while (iterator.hasNext())
               cookieManager.setCookie("https://m.facebook.com/",  iterator.next());
            cookieManager.flush();
         }
         Analytics.with(getLifecycleActivity()).logEvent("LOGIN_WEB_SHOW", "登录页面展示");
         RobotoRegularTextView robotoRegularTextView = (RobotoRegularTextView)findCachedViewById(R.id.tvInsLoginUrl);
         robotoRegularTextView.setText("https://www.instagram.com/accounts/login/");
         ((WebView)findCachedViewById(R.id.webView)).loadUrl("https://www.instagram.com/accounts/login/");
         super.onHiddenChanged(hidden);
      } else {
         super.onHiddenChanged(hidden);
      }
   }

   /**
    * Stateless singleton, so one shared instance serves every removal made from onHiddenChanged.
    */
   public static final class HiddenCookieCallback implements ValueCallback<Boolean> {
      public static final InsLoginFragment.HiddenCookieCallback INSTANCE = new InsLoginFragment.HiddenCookieCallback();

      @Override
      public final void onReceiveValue( Boolean it) {
         Logger.log("cookie饼干：" + it);
      }
   }

   /**
    * Behaves like HiddenCookieCallback and is used by the removal in onViewCreated.
    */
   public static final class CreatedCookieCallback implements ValueCallback<Boolean> {
      public static final InsLoginFragment.CreatedCookieCallback INSTANCE = new InsLoginFragment.CreatedCookieCallback();

      @Override
      public final void onReceiveValue( Boolean it) {
         Logger.log("cookie饼干：" + it);
      }
   }
}

/*
 * Hosts a WebView on the mobile Facebook watch page and turns videos chosen there into download
 * jobs. Page script calls processVideo on the bridge registered as FBDownloader; the bridge shows
 * a loading dialog and hands the parsed JSON to FacebookViewModel. When that view model publishes
 * a result, the observer closes the dialog, stores the result in videoInfo and, if it has an MP4
 * source, opens the download dialog. onDownloadRequested builds the job from the URL and the
 * stored result's description. Views are found through a per-fragment cache that is cleared when
 * the view goes away.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.base.BaseStoragePermissionFragment;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel;
import com.obsavel.videodownload.mvvm.viewmodel.FacebookViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.text.Charsets;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.ui.listeners.FacebookActionListener;
import app.ui.listeners.FacebookRefreshListener;
import app.ui.listeners.ChooseStoryClickListener;
import app.ui.listeners.FacebookWebViewClient;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.download.VipRewardChecker;
import app.download.VideoPhotoDownloadListener;
import app.download.DownloadTaskFactory;
import app.download.StoragePaths;

import download.data.FacebookUrlBean;

import app.ad.Logger;

import app.media.DebugConfig;

import ads2.InterstitialAdManager;

import kotlin.collections.CollectionsKt;

import analytics.Analytics;

import app.dialog.MainDialogs;

public final class FacebookFragment extends BaseStoragePermissionFragment {
   public final String TAG;
   /**
    * Page loaded into the WebView as the last step of onActivityCreated.
    */
   public final String watchUrl;
   /**
    * Lazily created view model scoped to this fragment's own ViewModelStore through the producer
    * chain built in the constructor.
    */
   public final Lazy facebookViewModel$delegate;
   public final Lazy downloadDialogViewModel$delegate;
   /**
    * Latest result from FacebookViewModel, possibly null; onDownloadRequested reads its
    * description as the caption.
    */
   public FacebookUrlBean videoInfo;
   /**
    * Shown by the bridge and dismissed when a result arrives or the view is destroyed; the current
    * dialog is passed back in whenever the bridge shows it again.
    */
   public Dialog loadingDialog;
   /**
    * Selects between the two enqueueMedia calls, which differ only in their last argument.
    */
   public boolean useEmptyTag;
   public static final int DEFAULT_CODE = 0;
   /**
    * Created on the first findCachedView call; maps view id to the view found, and is cleared in
    * onDestroyView and onViewDestroyCleanup.
    */
   public HashMap viewCache;

   @Override
   public void onDownloadRequested(String downloadUrl) {
      FragmentActivity activity = this.getLifecycleActivity();
      if (activity != null) {
         if (VipRewardChecker.handleDownloadLimit(activity)) {
            return;
         }
         DownloadMediaBean downloadMediaBean = new DownloadMediaBean();
         FacebookUrlBean info = this.videoInfo;
         String label = "";
         String caption;
         // Falls back to an empty caption when no result has arrived yet or it has no description,
         // for example a download before any observer callback.
         if (info == null || (caption = info.description) == null) {
            caption = "";
         }
         downloadMediaBean.setCaptionText(caption);
         CharSequence captionText = downloadMediaBean.getCaptionText();
         // A label is only computed and set for a non-empty caption; otherwise the bean keeps its
         // default label.
         if (captionText != null && captionText.length() != 0) {
            String captionCopy = downloadMediaBean.getCaptionText();
            // A trailing space is appended before matching, and every match is concatenated into
            // label.
            String text = TextUtils.concat(captionCopy, " ").toString();
            Matcher matcher = Pattern.compile("").matcher(text);
            while (matcher.find()) {
               label = label + matcher.group();
            }
            downloadMediaBean.setLabel(label);
         }

         // The single file entry carries the URL as its path.
         WrapVideoFileData wrapTube = new WrapVideoFileData();
         wrapTube.path = downloadUrl;
         downloadMediaBean.setMediaBeanList(CollectionsKt.arrayListOf(new WrapVideoFileData[]{wrapTube}));

         if (this.useEmptyTag) {
            DownloadTaskFactory.instance.enqueueMedia(CollectionsKt.listOf(new DownloadMediaBean[]{downloadMediaBean}), StoragePaths.INSTANCE.getSavePath(), new VideoPhotoDownloadListener(ShareTarget.FB, null, 2), "");
         } else {
            DownloadTaskFactory.instance.enqueueMedia(CollectionsKt.listOf(new DownloadMediaBean[]{downloadMediaBean}), StoragePaths.INSTANCE.getSavePath(), new VideoPhotoDownloadListener(ShareTarget.FB, null, 2), null);
         }

         // Started only after the task is queued; ContextCompat picks the foreground or plain
         // start call by API level.
         ContextCompat.startForegroundService(activity, new Intent(activity, DownloadObserveService.class));
         // The info screen opens only when showDownloadCompleteAd returns false, so a shown ad
         // takes its place.
         if (!InterstitialAdManager.instance.showDownloadCompleteAd(activity)) {
            DownloadInfoActivity.start(activity);
         }

         String message = "-------------download:" + downloadUrl;
         if (DebugConfig.isDebug && message != null) {
            Logger.log(message);
         }
      }
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      ((SwipeRefreshLayout)this.findCachedView(R.id.srlFacebookFragment)).setColorSchemeResources(R.color.color_theme);
      ((SwipeRefreshLayout)this.findCachedView(R.id.srlFacebookFragment)).setOnRefreshListener(new FacebookRefreshListener(this));
      ((LinearLayout)this.findCachedView(R.id.llHomeChooseStory)).setOnClickListener(new ChooseStoryClickListener(this));
      ((FacebookViewModel)this.facebookViewModel$delegate.getValue()).resultLiveData.observe(this.getViewLifecycleOwner(), new Observer() {
         @Override
         public void onChanged(Object o) {
            FacebookUrlBean result = (FacebookUrlBean)o;
            FacebookFragment fragment = FacebookFragment.this;
            // Only a non-null result with an MP4 source opens the download dialog; anything else
            // just closes the loading dialog and logs a failure event.
            if (result != null && result.hasMp4Source()) {
               try {
                  Dialog dialog = fragment.loadingDialog;
                  if (dialog != null) {
                     dialog.dismiss();
                  }
                  MainDialogs.INSTANCE.showFacebookDownloadDialog(fragment.getContext(), (DownloadDialogViewModel)fragment.downloadDialogViewModel$delegate.getValue(), result.src, result, new FacebookActionListener(fragment, result));
                  Analytics.getInstance(fragment.getLifecycleActivity()).logEvent("FACEBOOK_DOWNlOAD_SHOW", "FB\u4e0b\u8f7d\u5f39\u7a97\u5c55\u793a");
               } catch (Exception e) {
                  String error = e.toString();
                  if (DebugConfig.isDebug && error != null) {
                     Logger.log(error);
                  }
               }
            } else {
               Dialog dialog = fragment.loadingDialog;
               if (dialog != null) {
                  dialog.dismiss();
               }
               Analytics.getInstance(fragment.getLifecycleActivity()).logEvent("LOADING_FAIL_FB", "");
            }
            // Stored even when null or without MP4, so a later download always uses the newest
            // result's description.
            FacebookFragment.this.videoInfo = result;
         }
      });
      ((WebView)this.findCachedView(R.id.webViewFacebookFragment)).addJavascriptInterface(new FacebookFragment.VideoJsBridge(), "FBDownloader");
      WebView webView = (WebView)this.findCachedView(R.id.webViewFacebookFragment);
      WebSettings settings = webView.getSettings();
      // JavaScript must be enabled for page script to reach the bridge.
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      settings.setUseWideViewPort(true);
      settings.setLoadWithOverviewMode(true);
      settings.setSupportZoom(true);
      settings.setBuiltInZoomControls(true);
      settings.setDisplayZoomControls(false);
      settings.setCacheMode(1);
      settings.setAllowFileAccess(true);
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      settings.setLoadsImagesAutomatically(true);
      settings.setDefaultTextEncodingName("utf-8");
      webView = (WebView)this.findCachedView(R.id.webViewFacebookFragment);
      webView.setWebViewClient(new FacebookWebViewClient(this));
      ((WebView)this.findCachedView(R.id.webViewFacebookFragment)).loadUrl(this.watchUrl);
   }

   @Override
   @SuppressLint({"SetJavaScriptEnabled"})
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager attaches the returned view itself.
      return inflater.inflate(R.layout.fragment_facebook, container, false);
   }

   @Override
   public void onDestroyView() {
      // The dialog is dismissed only while an activity is attached; the field keeps the old dialog
      // afterwards.
      if (this.loadingDialog != null && this.getLifecycleActivity() != null) {
         Dialog dialog = this.loadingDialog;
         dialog.dismiss();
      }

      super.onDestroyView();
      // Clearing drops references to the destroyed views, so findCachedView looks them up again
      // for the next view.
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onViewDestroyCleanup() {
      // Clears only the view cache and leaves the loading dialog alone.
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   // Looks up a view by id once and keeps it in the cache for later calls.
   public View findCachedView(int id) {
      // The map is keyed by the boxed view id and created on first use.
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      // A cached null counts as a miss, so a view not found earlier is searched for again.
      if (view == null) {
         View root = this.getView();
         // Before the view exists or after it is destroyed there is no root, and null is returned
         // without caching anything.
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Builds both view-model lazies without creating either view model; each chain goes fragment
    * producer to store producer, so both resolve this fragment's ViewModelStore on first getValue,
    * and the null factory leaves the default factory in use.
    */
   public FacebookFragment() {
      this.TAG = "FacebookFragment";
      this.watchUrl = "https://m.facebook.com/watch/";
      FragmentProducer fragmentProducer = new FragmentProducer(this);
      this.facebookViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FacebookViewModel.class), new FragmentViewModelStoreProducer(fragmentProducer), null);
      DialogFragmentProducer dialogFragmentProducer = new DialogFragmentProducer(this);
      this.downloadDialogViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DownloadDialogViewModel.class), new DialogViewModelStoreProducer(dialogFragmentProducer), null);
   }

   // Receives the page's video info as Base64 of URL-encoded JSON.
   public final class VideoJsBridge {
      @JavascriptInterface
      public final void processVideo(final String base64VideoInfoStr) {
         Activity activity = FacebookFragment.this.getLifecycleActivity();
         if (activity != null) {
            activity.runOnUiThread(new Runnable() {
               @Override
               public final void run() {
                  try {
                     // The input is Base64, then UTF-8 text, then URL-encoded JSON; any failure at
                     // any step lands in the catch and the call is dropped without a dialog.
                     byte[] decoded = Base64.decode(base64VideoInfoStr, 0);
                     String json = URLDecoder.decode(new String(decoded, Charsets.UTF_8), "utf-8");
                     JSONObject jsonObject = new JSONObject(json);
                     String src = jsonObject.optString("src");
                     // An empty src skips the live check and still reaches the view model.
                     if (!TextUtils.isEmpty(src)) {
                        // A src containing live-dash is rejected with a toast and never reaches
                        // the view model or the loading dialog.
                        if (kotlin.text.StringsKt.contains(src, "live-dash", false)) {
                           Activity currentActivity = FacebookFragment.this.getLifecycleActivity();
                           Resources resources;
                           String message;
                           if (currentActivity != null && (resources = currentActivity.getResources()) != null) {
                              message = resources.getString(R.string.str_video_live_dash);
                           } else {
                              message = null;
                           }
                           VideoDownApplication.Companion companion = VideoDownApplication.Companion;
                           companion.getInstance();
                           // The toast uses the application instance, and is skipped when the
                           // activity or its message is unavailable.
                           if (message != null && !TextUtils.isEmpty(message)) {
                              Toast.makeText(companion.getInstance(), message, 0).show();
                           }

                           return;
                        }
                     }

                     FacebookFragment fragment = FacebookFragment.this;
                     MainDialogs dialogs = MainDialogs.INSTANCE;
                     FragmentActivity currentActivity = fragment.getLifecycleActivity();
                     // The loading dialog appears before analysis starts; the observer in
                     // onActivityCreated dismisses it when the result arrives.
                     String loadingText = FacebookFragment.this.getResources().getString(R.string.str_loading);
                     fragment.loadingDialog = dialogs.showLoadingDialogWithMessage(currentActivity, loadingText, FacebookFragment.this.loadingDialog);
                     ((FacebookViewModel)FacebookFragment.this.facebookViewModel$delegate.getValue()).analysisJSData(jsonObject);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

               }
            });
         }

      }
   }
}

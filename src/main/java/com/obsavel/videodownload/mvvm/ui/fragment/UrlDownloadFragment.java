/*
 * Runs the URL download tab. A link comes from the field, shared text or the clipboard, and
 * handleUrl sends it down an analysis route chosen by substrings of the link. Results come back
 * through LiveData observers registered in onViewCreated. Those listener classes receive this
 * fragment and work on its public fields, such as url, urls, dlTasksData, downloadMediaBean, the
 * dialogs and the flags, so these fields are state shared between them. Once the media is known,
 * onDownloadsRequested enqueues downloadMediaBean, starts the observing service and shows either
 * an ad or the download list.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.videodownload.base.BaseStoragePermissionFragment;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadInsStoryUrlViewModel;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadViewModel;

import java.util.ArrayList;
import java.util.List;

import ads2.InterstitialAdManager;
import app.dialog.MainDialogs;
import app.download.DownloadTaskFactory;
import app.download.QuoteStrippingCallback;
import app.download.StoragePaths;
import app.download.VideoPhotoDownloadListener;
import app.download.VipRewardChecker;
import app.ui.listeners.ClipboardPasteRunnable;
import app.ui.listeners.DownloadResultObserver;
import app.ui.listeners.ReelsResultObserver;
import app.ui.listeners.TwitterUrlCallback;
import app.ui.listeners.UrlAnalysisObserver;
import app.ui.listeners.UrlClearTextListener;
import app.ui.listeners.UrlDownloadClickListener2;
import app.ui.listeners.UrlListObserver;
import app.ui.listeners.UrlTextWatcher;
import download.data.DownloadTasksData;
import kotlin.Lazy;
import kotlin.LazyKt;
import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * The URL tab: a pasted, shared or copied link is analysed by site and its media downloaded.
 */
public final class UrlDownloadFragment extends BaseStoragePermissionFragment {
    public final String TAG = "UrlDownloadFragment";
    public String url;
    /**
     * Taken from the shareText argument when the view is created.
     */
    public String pendingUrl;
    public String lastClipboardText;
    public String analyseTask;
    /**
     * Set to true by handleUrl when an analysis starts.
     */
    public boolean isAnalysing;
    public boolean isAudioDownload;
    public String downloadQuality = "";
    public String eventPrefix = "";
    public int chooseType;
    public Dialog loadingDialog;
    public Dialog loginDialog;
    /**
     * Emptied together with a fresh dlTasksData at the start of each analysis, so results of the
     * previous link don't mix in.
     */
    public final ArrayList<String> urls = new ArrayList<>();
    public DownloadTasksData dlTasksData = new DownloadTasksData();
    /**
     * Final and kept across links; onDownloadsRequested enqueues this same instance.
     */
    public final DownloadMediaBean downloadMediaBean = new DownloadMediaBean();
    /**
     * Created on first use and scoped to this fragment.
     */
    public final Lazy<DownloadDialogViewModel> dialogViewModel =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(DownloadDialogViewModel.class));

    /**
     * ViewModelProvider returns the same instance for this fragment on every call. The observers
     * and the analysis calls therefore share one model.
     */
    public DownloadViewModel getDownloadViewModel() {
        return new ViewModelProvider(this).get(DownloadViewModel.class);
    }

    public DownloadInsStoryUrlViewModel getStoryViewModel() {
        return new ViewModelProvider(this).get(DownloadInsStoryUrlViewModel.class);
    }

    /**
     * Null before onCreateView and after the view is destroyed, which is why handleUrl guards the
     * field lookup.
     */
    public View _$_findCachedViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_url_download, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null arguments mean the tab was opened without shared text.
        if (getArguments() != null) {
            pendingUrl = getArguments().getString("shareText");
        }
        ((EditText) _$_findCachedViewById(R.id.etUrlDownload)).addTextChangedListener(new UrlTextWatcher(this));
        _$_findCachedViewById(R.id.ibUrlDel).setOnClickListener(new UrlClearTextListener(this));
        _$_findCachedViewById(R.id.btnUrlDownload).setOnClickListener(new UrlDownloadClickListener2(this));
        DownloadViewModel viewModel = getDownloadViewModel();
        // There is one observer per result stream: link info, video info, the size result and the
        // story reels. Each is tied to the view lifecycle, so a rebuilt view doesn't register them
        // twice.
        viewModel.getUrlInfo().observe(getViewLifecycleOwner(), new UrlAnalysisObserver(this));
        viewModel.getVideoInfo().observe(getViewLifecycleOwner(), new DownloadResultObserver(this));
        viewModel.getSizeResult().observe(getViewLifecycleOwner(), new UrlListObserver(this));
        getStoryViewModel().getReelsMediaData().observe(getViewLifecycleOwner(), new ReelsResultObserver(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clipboard is readable once the window has focus, so the paste runs after layout.
        getView().post(new ClipboardPasteRunnable(this));
    }

    /**
     * Analyses the link in the URL field by its site: Facebook pages, Twitter resolvers, Instagram
     * stories by user name, and other pages (Instagram posts, TikTok) read directly.
     */
    public static void handleUrl(UrlDownloadFragment fragment) {
        // A missing field is read as empty text, which stops the analysis here.
        EditText editText = (EditText) fragment._$_findCachedViewById(R.id.etUrlDownload);
        String text = editText == null ? "" : editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The trimmed text becomes both the current url and the analysed task. Per-link state is
        // reset before any route runs.
        fragment.url = text;
        fragment.analyseTask = text;
        fragment.isAnalysing = true;
        fragment.urls.clear();
        fragment.dlTasksData = new DownloadTasksData();
        // Twitter links are checked first and skip the loading dialog. A throwaway WebView
        // evaluates a script, and TwitterUrlCallback continues with the result after
        // QuoteStrippingCallback removes its quotes.
        if (text.contains("twitter")) {
            WebView webView = new WebView(fragment.requireContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.evaluateJavascript("navigator.connection ? navigator.connection.downlink : 0",
                    new QuoteStrippingCallback(new TwitterUrlCallback(fragment)));
            return;
        }
        // The previous dialog is passed in and the returned one is kept, so the next analysis
        // hands it back.
        fragment.loadingDialog = MainDialogs.INSTANCE.showLoadingDialog(fragment.getLifecycleActivity(), fragment.loadingDialog);
        DownloadViewModel viewModel = fragment.getDownloadViewModel();
        // The tests run in order, so a link that contains both "facebook" and "instagram" takes
        // the Facebook route. Any link containing "fb." goes there too.
        if (text.contains("facebook") || text.contains("fb.")) {
            viewModel.analysisFbUrl(text);
        } else if (text.contains("instagram") && text.contains("/stories/")) {
            // Adding 9 skips the nine characters of "/stories/". For example, .../stories/name/123
            // gives name/123, which is cut at the next slash to name. A link ending in /stories/
            // gives an empty name.
            String userName = text.substring(text.indexOf("/stories/") + 9);
            if (userName.contains("/")) {
                userName = userName.substring(0, userName.indexOf("/"));
            }
            fragment.getStoryViewModel().getReelsMedia(userName);
        } else {
            // Every other link, including Instagram posts and TikTok, is fetched directly,
            // together with whether a token is stored.
            viewModel.connectUrl(fragment.getContext(), text, viewModel.hasToken(fragment.getContext()));
        }
    }

    /**
     * Enqueues the analysed media as one post and opens the download list, unless the daily
     * limit stops it.
     */
    @Override
    public void onDownloadsRequested(List<String> downloadUrls) {
        // The super call runs before the limit check, so it happens even when the download is then
        // refused.
        super.onDownloadsRequested(downloadUrls);
        FragmentActivity activity = getLifecycleActivity();
        // A detached fragment, or a true result from the limit check, ends the request here
        // without enqueuing anything.
        if (activity == null || VipRewardChecker.handleDownloadLimit(activity)) {
            return;
        }
        String link = url == null ? "" : url;
        // The target is chosen by substring in this order, with URL_FB as the fallback for any
        // other link. For example, a link with both "tiktok" and "instagram" gets URL_TIKTOK.
        ShareTarget target = link.contains("tiktok") ? ShareTarget.URL_TIKTOK
                : link.contains("twitter") ? ShareTarget.URL_TWITTER
                : link.contains("instagram") ? ShareTarget.URL_INS : ShareTarget.URL_FB;
        ArrayList<DownloadMediaBean> beans = new ArrayList<>();
        beans.add(downloadMediaBean);
        DownloadTaskFactory.instance.enqueueMedia(beans, StoragePaths.INSTANCE.getSavePath(),
                new VideoPhotoDownloadListener(target, chooseType), isAudioDownload ? "mp3" : null);
        // The observing service is started after enqueuing, on every accepted request.
        ContextCompat.startForegroundService(activity, new Intent(activity, DownloadObserveService.class));
        // The download list opens directly only when no completion ad is shown.
        if (!InterstitialAdManager.instance.showDownloadCompleteAd(activity)) {
            DownloadInfoActivity.start(activity);
        }
    }
}

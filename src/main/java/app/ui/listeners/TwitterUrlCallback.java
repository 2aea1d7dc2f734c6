/*
 * Receives a string through an android.webkit ValueCallback and uses it to start a download lookup
 * for UrlDownloadFragment. It shows an auto-dismissing loading dialog, builds a request url from
 * the fragment's encoded url with the received string as the speed parameter, and launches
 * connectUrlByTwitter with that url. The lookup runs in the DownloadViewModel's viewModelScope
 * through an ExceptionHandler and a ViewModelLaunchBlock.
 */
package app.ui.listeners;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import app.dialog.MainDialogs;
import app.request.EmptyAction;
import app.request.ExceptionHandler;
import app.request.IgnoreResult;
import app.request.ViewModelLaunchBlock;
import app.ad.Logger;
import app.media.DebugConfig;
import app.viewmodel.ConnectUrlByTwitterKt;

import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadViewModel;

import java.util.Objects;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlin.text.StringsKt;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class TwitterUrlCallback<T> implements ValueCallback {
    public final UrlDownloadFragment fragment;

    public TwitterUrlCallback(UrlDownloadFragment urlDownloadFragment) {
        this.fragment = urlDownloadFragment;
    }

    @Override
    public void onReceiveValue(Object o) {
        String str = (String) o;
        UrlDownloadFragment urlDownloadFragment = this.fragment;
        MainDialogs dialogs = MainDialogs.INSTANCE;
        FragmentActivity lifecycleActivity = this.fragment.getLifecycleActivity();
        // The new loading dialog is stored on the fragment, and the previous one is passed along
        // so the helper can act on it.
        String string = this.fragment.getResources().getString(R.string.str_loading);
        urlDownloadFragment.loadingDialog = dialogs.showLoadingDialogAutoDismiss(lifecycleActivity, string, this.fragment.loadingDialog);
        // Uri.encode percent-encodes the fragment's url, so its own '?' and '&' stay inside the
        // url parameter instead of splitting the query.
        CharSequence concat = TextUtils.concat("https://node12.mediagrab.example/online/PreDownload.php?url=", Uri.encode(this.fragment.url), "&format=MP4&quality=hd&statBeh=0&speed=", str);
        DownloadViewModel viewModel = this.fragment.getDownloadViewModel();
        // With no view model, this throws before any request is made.
        Objects.requireNonNull(viewModel);
        String charSequence = concat.toString();
        boolean z = true;
        // z gates the launch; it is false only when the built string is null or blank.
        if (charSequence == null || StringsKt.isBlank(charSequence)) {
            z = false;
        }
        if (z) {
            // The trace is logged only when DebugConfig.enabled.
            String logMessage = "---------connectUrlByTwitter----------------" + charSequence;
            if (DebugConfig.enabled) {
                if (logMessage != null) {
                    Logger.log("Thread.currentThread()");
                }
            }
                        IgnoreResult ignoreResult = IgnoreResult.INSTANCE;
            // Both singletons go to the ExceptionHandler and to the launch block; the launch uses
            // viewModelScope, so it is cancelled when the view model is cleared.
            EmptyAction emptyAction = EmptyAction.INSTANCE;
            // Run the request in the view model's coroutine scope
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), new ExceptionHandler(CoroutineExceptionHandler.Key, viewModel, ignoreResult), kotlinx.coroutines.CoroutineStart.DEFAULT, new ViewModelLaunchBlock((scope, cont) -> ConnectUrlByTwitterKt.connectUrlByTwitter(viewModel, charSequence, cont), emptyAction, ignoreResult, null));
        }
    }
}

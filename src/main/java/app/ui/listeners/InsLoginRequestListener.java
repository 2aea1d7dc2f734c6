/*
 * Starts InsLoginActivity with the fragment's context and url when the preview dialog's login
 * button is pressed.
 */
package app.ui.listeners;

import com.obsavel.videodownload.mvvm.ui.activity.InsLoginActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment;

import app.dialog.MainDialogs;

public final class InsLoginRequestListener implements MainDialogs.LoginPreviewListener {
    public final UrlDownloadFragment fragment;

    @Override // app.dialog.MainDialogs.LoginPreviewListener
    public void onLoginClick() {
        // The fragment's url is read at click time, not when the listener is built.
        InsLoginActivity.start(this.fragment.getContext(), 2, this.fragment.url, true, true);
    }

    public InsLoginRequestListener(UrlDownloadFragment urlDownloadFragment) {
        this.fragment = urlDownloadFragment;
    }
}

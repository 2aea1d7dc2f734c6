/*
 * Opens FbLoginActivity from the fragment when the preview dialog's login button is pressed.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obsavel.videodownload.mvvm.ui.activity.FbLoginActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment;

import app.dialog.MainDialogs;

public final class FbLoginRequestListener implements MainDialogs.LoginPreviewListener {
    public final UrlDownloadFragment fragment;

    @Override // app.dialog.MainDialogs.LoginPreviewListener
    public void onLoginClick() {
        FragmentActivity lifecycleActivity = this.fragment.getLifecycleActivity();
        // Without a host activity there is no context for the intent, so the click is ignored.
        if (lifecycleActivity != null) {
            this.fragment.startActivity(new Intent(lifecycleActivity, FbLoginActivity.class));
        }
    }

    public FbLoginRequestListener(UrlDownloadFragment urlDownloadFragment) {
        this.fragment = urlDownloadFragment;
    }
}

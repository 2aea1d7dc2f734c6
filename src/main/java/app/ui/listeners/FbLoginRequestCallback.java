/*
 * Handles the login action of the login preview dialog for UrlDownloadFragment by starting
 * FbLoginActivity through the fragment, and does nothing when the fragment has no activity.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.dialog.MainDialogs;

import com.obsavel.videodownload.mvvm.ui.activity.FbLoginActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment;

public final class FbLoginRequestCallback implements MainDialogs.LoginPreviewListener {
    public final UrlDownloadFragment fragment;

    public FbLoginRequestCallback(UrlDownloadFragment urlDownloadFragment) {
        this.fragment = urlDownloadFragment;
    }

    @Override
    public void onLoginClick() {
        FragmentActivity lifecycleActivity = this.fragment.getLifecycleActivity();
        // The activity is only the Intent's context; the launch itself goes through the fragment's
        // startActivity.
        if (lifecycleActivity != null) {
            this.fragment.startActivity(new Intent(lifecycleActivity, FbLoginActivity.class));
        }
    }
}

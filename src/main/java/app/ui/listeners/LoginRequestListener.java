/*
 * Answers the login-preview dialog's login click by starting InsLoginActivity with the host
 * observer's fragment context and URL, plus the fixed arguments 2, true and true.
 */
package app.ui.listeners;

import com.obsavel.videodownload.mvvm.ui.activity.InsLoginActivity;

import app.dialog.MainDialogs;

public final class LoginRequestListener implements MainDialogs.LoginPreviewListener {

    public LoginRequestListener(ReelsResultObserver reelsResultObserver) {
        this.host = reelsResultObserver;
    }

    @Override
    public void onLoginClick() {
        InsLoginActivity.start(this.host.fragment.getContext(), 2, this.host.fragment.url, true, true);
    }

    public final ReelsResultObserver host;
}

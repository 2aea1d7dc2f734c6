/*
 * Finishes the user detail screen on back only when exitSelectionMode returns true; when it
 * returns false, the screen stays open.
 */
package app.listener;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.UserDetailActivity;

public final class UserDetailBackClickListener implements View.OnClickListener {

    public final UserDetailActivity activity;

    public UserDetailBackClickListener(UserDetailActivity activity) {
       this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.exitSelectionMode()) {
            activity.finish();
        }

    }
}

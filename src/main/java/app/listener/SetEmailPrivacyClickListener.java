/*
 * Opens the privacy policy page in the app's web view screen when the privacy control on the email
 * setup screen is clicked, using the localized navigation privacy string as the page title.
 */
package app.listener;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obsavel.videodownload.mvvm.ui.activity.SetEmailActivity;
import com.obsavel.videodownload.mvvm.ui.activity.WebViewActivity;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class SetEmailPrivacyClickListener implements View.OnClickListener {

    public final SetEmailActivity activity;

    public SetEmailPrivacyClickListener(SetEmailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppCompatActivity context = activity;
        String title = context.getResources().getString(R.string.str_navigation_privacy);
        WebViewActivity.start(context, "https://privacy.example/privacy/story_saver_privacy_policy.html", title);
    }
}

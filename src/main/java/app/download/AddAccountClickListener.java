/*
 * Handles a tap on the add-account entry. It logs an analytics event, then either opens the
 * Instagram login screen and closes the story chooser popup, or shows the str_add_account_not
 * toast through the application instance.
 */
package app.download;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.mvvm.model.bean.AccountBean;
import com.obsavel.videodownload.mvvm.model.bean.AllAccountBean;
import com.obsavel.videodownload.mvvm.ui.activity.InsLoginActivity;

import java.util.Set;

import analytics.Analytics;
import storysaver.ins.fb.twitter.videodownloader.R;

public final class AddAccountClickListener implements View.OnClickListener {
    public final AllAccountBean accounts;
    public final Context context;

    @Override
    public final void onClick(final View view) {

        Analytics.getInstance(this.context).logEvent("HOME_CLICK_ADD_ACCOUNT", "首页点击已添加账号");
        final AllAccountBean accounts = this.accounts;
        // A null bean or a null account set skips login and falls through to the toast.
        if ((accounts != null ? accounts.getAccountBeanSet() : null) != null) {
            final Set<AccountBean> set = this.accounts.getAccountBeanSet();
            // Up to three stored accounts open login, so with three a fourth can still be added;
            // with four or more the toast shows instead.
            if (set.size() <= 3) {
                InsLoginActivity.start(this.context, 1, "https://www.instagram.com/accounts/login/", false, true);
                final PopupWindow popupWindow = StoryChooserPopup.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Returning here keeps the toast from showing once login has been opened.
                return;
            }
        }
        final VideoDownApplication.Companion companion = VideoDownApplication.Companion;
        companion.getInstance();
        Toast.makeText(companion.getInstance(), R.string.str_add_account_not, Toast.LENGTH_SHORT).show();
    }

    public AddAccountClickListener(final Context context, final AllAccountBean accounts) {
        this.context = context;
        this.accounts = accounts;
    }
}

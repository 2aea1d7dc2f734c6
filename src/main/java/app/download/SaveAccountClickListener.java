/*
 * Makes the chosen account current. It stores the account's cookie string and user id under
 * current_user_cookie and current_user_id in video_download_info, posts event 10023 on the default
 * EventBus through EventPoster, then closes the story chooser popup. Each write has its own try,
 * so a failure in the first still lets the second run.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

import com.obsavel.videodownload.mvvm.model.bean.AccountBean;

import org.greenrobot.eventbus.EventBus;

import app.media.DebugConfig;
import app.story.ui.EventPoster;
import app.ad.Logger;

public final class SaveAccountClickListener implements View.OnClickListener {
    public final Context context;
    public final AccountBean account;

    @Override
    public final void onClick(final View view) {

        final Context context = this.context;
        // account must not be null; it is read before the context check, so a null account throws
        // even when context is null.
        final String cookieString = this.account.getCookieString();
        // A null context skips both writes, but the event is still posted and the popup still
        // closed.
        if (context != null) {
            try {
                final SharedPreferences sharedPreferences = context.getSharedPreferences( "video_download_info", 0);
                final SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString( "current_user_cookie", cookieString);
                // apply updates the in-memory preferences at once and writes to disk later, so
                // later reads in the process see the new cookie.
                edit.apply();
            } catch (Exception e) {
                final String str = e.toString();
                if (DebugConfig.DEBUG && str != null) {
                    Logger.log(str);
                }
            }
        }

        final Context context2 = this.context;
        final long userId = this.account.getUserId();
        if (context2 != null) {
            try {
                final SharedPreferences sharedPreferences2 = context2.getSharedPreferences( "video_download_info", 0);
                final SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                edit2.putLong( "current_user_id", userId);
                edit2.apply();
            } catch (Exception e) {
                final String str2 = e.toString();
                if (DebugConfig.DEBUG && str2 != null) {
                    Logger.log(str2);
                }
            }
        }

        // Posted after both writes, so the stored account already matches when the event goes out.
        EventPoster.post(10023, null, EventBus.getDefault());
        // The same shared popup that AddAccountClickListener closes.
        final PopupWindow popupWindow = StoryChooserPopup.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public SaveAccountClickListener(final Context context, final AccountBean account) {
        this.context = context;
        this.account = account;
    }
}

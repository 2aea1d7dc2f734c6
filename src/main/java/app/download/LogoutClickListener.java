/*
 * Click handler for logout. It logs HOME_CLICK_LOGOUT and, given a context, shows a dialog_choose
 * confirmation titled with str_del_choose. The No button closes the dialog through
 * CloseDialogClickListener. The Yes button is wired to DismissActionDialogClickListener, which
 * carries a LoginPreviewListener. That listener's onLoginClick refreshes the current account via
 * AccountUtils, posts event 10023 on the default EventBus and dismisses the story chooser popup.
 */
package app.download;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import analytics.Analytics;

import app.dialog.BaseDialog;
import app.dialog.CloseDialogClickListener;
import app.dialog.DismissActionDialogClickListener;
import app.dialog.MainDialogs;
import app.story.ui.EventPoster;

import org.greenrobot.eventbus.EventBus;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class LogoutClickListener implements View.OnClickListener {
    public final Context $context;

    public LogoutClickListener(Context context) {
        this.$context = context;
    }

    @Override
    public final void onClick(View view) {
        Analytics.getInstance(this.$context).logEvent("HOME_CLICK_LOGOUT", "首页点击登出");
        MainDialogs mainDialogs = MainDialogs.INSTANCE;
        final Context context = this.$context;
        String selectChoose = this.$context.getResources().getString(R.string.str_del_choose);
        // The callback captures the same context that is used for the dialog. The account refresh
        // happens before the 10023 event, so subscribers see the refreshed account.
        MainDialogs.LoginPreviewListener dialogClickListener = new MainDialogs.LoginPreviewListener() {
            @Override
            public void onLoginClick() {
                AccountUtils.refreshCurrentAccount(context);
                EventPoster.post(10023, null, EventBus.getDefault());
                PopupWindow popupWindow = StoryChooserPopup.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        };
        // Without a context no dialog is shown, but the analytics event above has already been
        // logged.
        if (context != null) {
            final BaseDialog baseDialog = new BaseDialog(context, R.layout.dialog_choose);
            TextView tvTitle = (TextView) baseDialog.findViewById(R.id.tvTitle);
            tvTitle.setText(selectChoose);
            ((TextView) baseDialog.findViewById(R.id.tvNo)).setOnClickListener(new CloseDialogClickListener(context, baseDialog));
            ((TextView) baseDialog.findViewById(R.id.tvYes)).setOnClickListener(new DismissActionDialogClickListener(dialogClickListener, context, baseDialog));
            baseDialog.show();
        }
    }
}

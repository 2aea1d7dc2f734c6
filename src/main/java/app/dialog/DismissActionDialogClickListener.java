/*
 * Runs the login preview callback and then dismisses the dialog, so the callback runs while the
 * dialog is still showing; if the callback throws, the dialog stays open.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

public final class DismissActionDialogClickListener implements View.OnClickListener {
    public final MainDialogs.LoginPreviewListener dismissAction;
    public final Context context;
    public final BaseDialog dialog;

    public DismissActionDialogClickListener(MainDialogs.LoginPreviewListener loginPreviewListener, Context context, BaseDialog baseDialog) {
        this.dismissAction = loginPreviewListener;
        this.context = context;
        this.dialog = baseDialog;
    }

    @Override
    public final void onClick(View it) {
        this.dismissAction.onLoginClick();
        MainDialogs.INSTANCE.dismissDialogSafely(this.context, this.dialog);
    }
}

/*
 * Dismisses a plain Dialog, not only a BaseDialog, and then forwards the same clicked view to the
 * wrapped listener, so the delegate runs after dismissal has been requested.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class DismissThenDelegateClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;
    public final View.OnClickListener listener;

    public DismissThenDelegateClickListener(Context context, Dialog dialog, View.OnClickListener onClickListener) {
        this.context = context;
        this.dialog = dialog;
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(View it) {
        MainDialogs.INSTANCE.dismissDialogSafely(this.context, this.dialog);
        this.listener.onClick(it);
    }
}

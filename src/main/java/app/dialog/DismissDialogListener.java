package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Only dismisses the given dialog. It takes a plain Dialog rather than a BaseDialog.
 */
public final class DismissDialogListener implements View.OnClickListener {
    public final Context context;
    public final Dialog playShowAllDialog$delegate;

    public DismissDialogListener(Context context, Dialog dialog) {
        this.context = context;
        this.playShowAllDialog$delegate = dialog;
    }

    @Override
    public final void onClick(View view) {
        MainDialogs.INSTANCE.dismissDialogSafely(this.context, this.playShowAllDialog$delegate);
    }
}

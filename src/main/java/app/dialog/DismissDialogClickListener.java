/*
 * Click handler whose only effect is to close its dialog through dismissDialogSafely with the
 * context captured at construction.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final Context context;
    public final BaseDialog dialog;

    public DismissDialogClickListener(Context context, BaseDialog baseDialog) {
        this.context = context;
        this.dialog = baseDialog;
    }

    @Override
    public final void onClick(View it) {
        MainDialogs.INSTANCE.dismissDialogSafely(this.context, this.dialog);
    }
}

/*
 * Click handler that only dismisses its dialog through MainDialogs' dismissDialogSafely, using the
 * context given at construction, and passes no result to any caller.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

public final class CancelDialogClickListener2 implements View.OnClickListener {
    public final Context context;
    public final BaseDialog dialog;

    public CancelDialogClickListener2(Context context, BaseDialog baseDialog) {
        this.context = context;
        this.dialog = baseDialog;
    }

    @Override
    public final void onClick(View it) {
        MainDialogs.INSTANCE.dismissDialogSafely(this.context, this.dialog);
    }
}

/*
 * Dismisses the dialog first and then reports option 1 to the task select callback; the second
 * option listener does the same with 2, so the callback tells the two buttons apart only by this
 * number.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

public final class SelectFirstOptionClickListener implements View.OnClickListener {
    public final Context context;
    public final BaseDialog dialog;
    public final MainDialogs.TaskSelectListener callback;

    public SelectFirstOptionClickListener(Context context, BaseDialog baseDialog, MainDialogs.TaskSelectListener taskSelectListener) {
        this.context = context;
        this.dialog = baseDialog;
        this.callback = taskSelectListener;
    }

    @Override
    public final void onClick(View it) {
        MainDialogs.INSTANCE.dismissDialogSafely(this.context, this.dialog);
        this.callback.onTaskSelected(1);
    }
}

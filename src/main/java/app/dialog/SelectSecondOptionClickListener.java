/*
 * Dismisses the dialog first and then reports option 2 to the task select callback; the first
 * option listener passes 1, so this number is the only thing that tells the two buttons apart.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

public final class SelectSecondOptionClickListener implements View.OnClickListener {
    public final Context context;
    public final BaseDialog dialog;
    public final MainDialogs.TaskSelectListener callback;

    public SelectSecondOptionClickListener(Context context, BaseDialog baseDialog, MainDialogs.TaskSelectListener taskSelectListener) {
        this.context = context;
        this.dialog = baseDialog;
        this.callback = taskSelectListener;
    }

    @Override
    public final void onClick(View it) {
        MainDialogs.INSTANCE.dismissDialogSafely(this.context, this.dialog);
        this.callback.onTaskSelected(2);
    }
}

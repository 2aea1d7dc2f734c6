/*
 * Closes the stored dialog via dismissDialogSafely, then reports the current sort state to the
 * StarRateListener through onStarSelected.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class SortSelectionConfirmListener implements View.OnClickListener {
    public final MainDialogs.StarRateListener callback;
    public final Context context;
    public final Dialog playShowAllDialog$delegate;
    public final kotlin.jvm.internal.Ref.IntRef sortState;

    public SortSelectionConfirmListener(Context context, Dialog dialog, MainDialogs.StarRateListener starRateListener, kotlin.jvm.internal.Ref.IntRef intRef) {
        this.context = context;
        this.playShowAllDialog$delegate = dialog;
        this.callback = starRateListener;
        this.sortState = intRef;
    }

    @Override
    public final void onClick(View view) {
        MainDialogs.INSTANCE.dismissDialogSafely(this.context, this.playShowAllDialog$delegate);
        // The IntRef is read at click time. It reports whatever was last written, such as 0, 1 or
        // 2 from the update-time, following-time or blogger-name listeners if they share it, or
        // the initial value if none of them ran.
        this.callback.onStarSelected(this.sortState.element);
    }
}

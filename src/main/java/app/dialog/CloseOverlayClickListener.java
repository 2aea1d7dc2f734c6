/*
 * Click handler whose only effect is closing the stored dialog with
 * MainDialogs.dismissDialogSafely and the stored context.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

public final class CloseOverlayClickListener implements View.OnClickListener {
    public final Context context;
    public final BaseDialog playShowAllDialog$delegate;

    public CloseOverlayClickListener(Context context, BaseDialog dialog) {
        this.context = context;
        this.playShowAllDialog$delegate = dialog;
    }

    @Override
    public final void onClick(View view) {
        MainDialogs.INSTANCE.dismissDialogSafely(this.context, this.playShowAllDialog$delegate);
    }
}

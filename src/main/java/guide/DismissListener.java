package guide;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the gesture guide when it is tapped.
 */
public class DismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

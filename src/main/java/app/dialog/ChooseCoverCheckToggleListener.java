/*
 * Each click on the attached view flips the checked state of the dialog's cbChooseCover checkbox.
 */
package app.dialog;

import android.view.View;
import android.widget.CheckBox;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class ChooseCoverCheckToggleListener implements View.OnClickListener {
    public final BaseDialog dialog;

    public ChooseCoverCheckToggleListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CheckBox checkBox = (CheckBox) this.dialog.findViewById(R.id.cbChooseCover);
        CheckBox checkBox2 = (CheckBox) this.dialog.findViewById(R.id.cbChooseCover);
        // Both lookups use the same id and so return the same view; the box is set to the opposite
        // of its current state, so checked becomes unchecked.
        checkBox.setChecked(!checkBox2.isChecked());
    }
}

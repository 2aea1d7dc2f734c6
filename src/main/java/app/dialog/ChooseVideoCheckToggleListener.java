/*
 * Each click on the attached view flips the checked state of the dialog's cbChooseVideo checkbox.
 */
package app.dialog;

import android.view.View;
import android.widget.CheckBox;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class ChooseVideoCheckToggleListener implements View.OnClickListener {
    public final BaseDialog dialog;

    public ChooseVideoCheckToggleListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CheckBox checkBox = (CheckBox) this.dialog.findViewById(R.id.cbChooseVideo);
        CheckBox checkBox2 = (CheckBox) this.dialog.findViewById(R.id.cbChooseVideo);
        // Both lookups use the same id and so return the same view; the box is set to the opposite
        // of its current state, so unchecked becomes checked.
        checkBox.setChecked(!checkBox2.isChecked());
    }
}

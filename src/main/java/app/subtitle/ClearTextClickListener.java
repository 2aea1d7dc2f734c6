/*
 * Empties the subtitle-load text field of the dialog it was built with when the bound view is
 * clicked, and leaves the dialog open.
 */
package app.subtitle;

import android.view.View;
import android.widget.EditText;

import com.obsavel.ijkplayer_ui.view.CustomIjkDialog;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class ClearTextClickListener implements View.OnClickListener {
    public final CustomIjkDialog dialog;

    public ClearTextClickListener(CustomIjkDialog customIjkDialog) {
        this.dialog = customIjkDialog;
    }

    @Override
    public final void onClick(View view) {
        // The field is looked up by id on every click, so the dialog's layout must contain
        // etSubtitleLoad or the cast result is null.
        CustomIjkDialog customIjkDialog = this.dialog;
        ((EditText) customIjkDialog.findViewById(R.id.etSubtitleLoad)).getText().clear();
    }
}

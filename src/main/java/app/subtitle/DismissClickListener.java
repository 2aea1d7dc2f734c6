/*
 * Closes the dialog passed at construction when the bound view is clicked, and changes nothing
 * else.
 */
package app.subtitle;

import android.view.View;

import com.obsavel.ijkplayer_ui.view.CustomIjkDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final CustomIjkDialog dialog;

    public DismissClickListener(CustomIjkDialog customIjkDialog) {
        this.dialog = customIjkDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

package app.subtitle;

import android.content.Context;
import android.view.View;

import com.obsavel.ijkplayer_ui.view.CustomIjkDialog;

/**
 * Closes the dialog through SubtitleDialogHelper.dismissSafely with the stored context, not by
 * calling dismiss directly.
 */
public final class SubtitleDialogClickListener implements View.OnClickListener {
    public final Context context;
    public final CustomIjkDialog dialog;

    public SubtitleDialogClickListener(Context context, CustomIjkDialog customIjkDialog) {
        this.context = context;
        this.dialog = customIjkDialog;
    }

    @Override
    public final void onClick(View view) {
        SubtitleDialogHelper.INSTANCE.dismissSafely(this.context, this.dialog);
    }
}

/*
 * Click handler that closes the subtitle dialog and opens the system content picker for any
 * openable file, started from the fragment behind the target.
 */
package app.subtitle;

import android.content.Intent;
import android.view.View;

import com.obsavel.ijkplayer_ui.FragmentListenerAdapter;
import com.obsavel.ijkplayer_ui.view.CustomIjkDialog;

import java.util.Objects;

public final class PickSubtitleFileListener implements View.OnClickListener {

    public final CustomIjkDialog dialog;
    public final SubtitleDialogHelper.SubtitleActionTarget target;

    public PickSubtitleFileListener(CustomIjkDialog customIjkDialog, SubtitleDialogHelper.SubtitleActionTarget activityTarget) {
        this.dialog = customIjkDialog;
        this.target = activityTarget;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
        // The target must really be a FragmentListenerAdapter or the cast throws
        // ClassCastException, and by then the dialog is already dismissed.
        FragmentListenerAdapter listener = (FragmentListenerAdapter) target;
        Objects.requireNonNull(listener);
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        // The picked file comes back to that fragment's onActivityResult under request code 10000,
        // which the receiving code must match.
        listener.owner.fragment.startActivityForResult(intent, 10000);
    }
}

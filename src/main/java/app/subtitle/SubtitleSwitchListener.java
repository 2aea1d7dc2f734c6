/*
 * Click handler that saves the subtitle switch's state as a player preference and broadcasts it on
 * the default EventBus as an OnSubtitleRefreshEvent.
 */
package app.subtitle;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

import com.obsavel.ijkplayer_ui.event.OnSubtitleRefreshEvent;
import com.obsavel.ijkplayer_ui.view.CustomIjkDialog;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class SubtitleSwitchListener implements View.OnClickListener {

    public final CustomIjkDialog dialog;
    public final Context context;

    public SubtitleSwitchListener(CustomIjkDialog customIjkDialog, Context context) {
        this.dialog = customIjkDialog;
        this.context = context;
    }

    public final void onClick(View view) {
        // The state comes from the switch inside the dialog at click time, not from the clicked
        // view.
        Switch subtitleSwitch = (Switch) this.dialog.findViewById(R.id.swhDialogSubtitle);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subtitleSwitch, "dialog.swhDialogSubtitle");
        boolean isChecked = subtitleSwitch.isChecked();
        // The preference is saved before posting, so code that reads it when the event arrives
        // gets the new value.
        PlayerPrefs.setSubtitleOpen(this.context, isChecked);
        org.greenrobot.eventbus.EventBus.getDefault().post(new OnSubtitleRefreshEvent(isChecked));
    }
}

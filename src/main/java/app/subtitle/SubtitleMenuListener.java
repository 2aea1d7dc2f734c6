/*
 * Opens the subtitle menu for the video player when the bound view is clicked. It first posts a
 * PayerEvent with code 10006 on the default EventBus. Then, if the fragment still has a context,
 * it builds a dialog whose switch shows the saved subtitle state and wires the switch, the
 * local-file row and the load row to their listeners. Finally it closes the shared popup in
 * PopupHolder, whether or not the dialog was shown.
 */
package app.subtitle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.obsavel.ijkplayer_ui.FragmentListenerAdapter;
import com.obsavel.ijkplayer_ui.VideoFragment;
import com.obsavel.ijkplayer_ui.event.PayerEvent;
import com.obsavel.ijkplayer_ui.view.CustomIjkDialog;

import org.greenrobot.eventbus.EventBus;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class SubtitleMenuListener implements View.OnClickListener {
    public final PopupHolder.VideoFragmentHolder playerHolder;

    public SubtitleMenuListener(PopupHolder.VideoFragmentHolder playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public final void onClick(View view) {
        // playerHolder must be a VideoFragment.VideoFragmentHolderImpl, or this cast throws
        // ClassCastException.
        VideoFragment.VideoFragmentHolderImpl videoFragmentHolder = (VideoFragment.VideoFragmentHolderImpl) this.playerHolder;
        PayerEvent payerEvent = new PayerEvent(10006, new Bundle());
        EventBus.getDefault().post(payerEvent);
        // getContext is null when the fragment is detached. In that case no dialog is built, but
        // the event has already been posted and the popup still closes.
        Context context = videoFragmentHolder.fragment.getContext();
        // One adapter wrapping the holder is passed to both the local-file listener and the
        // load-row listener.
        FragmentListenerAdapter listenerAdapter = new FragmentListenerAdapter(videoFragmentHolder);
        // 弹出字幕菜单对话框
        if (context != null) {
            CustomIjkDialog dialog = new CustomIjkDialog(context, R.layout.dialog_subtitle);
            Switch subtitleSwitch = (Switch) dialog.findViewById(R.id.swhDialogSubtitle);
            // The switch starts from the stored key_sub_open value, which is false when it was
            // never set.
            subtitleSwitch.setChecked(PlayerPrefs.isSubtitleOpen(context));
            ((Switch) dialog.findViewById(R.id.swhDialogSubtitle)).setOnClickListener(new SubtitleSwitchListener(dialog, context));
            ((RelativeLayout) dialog.findViewById(R.id.llPlayerSubtitleLocal)).setOnClickListener(new PickSubtitleFileListener(dialog, listenerAdapter));
            ((RelativeLayout) dialog.findViewById(R.id.llPlayerSubtitleLoad)).setOnClickListener(new SubtitleLoadDialogListener(dialog, listenerAdapter));
            dialog.show();
        }
        PopupWindow popupWindow = PopupHolder.popupWindow;
        // popupWindow is a static field, so this closes whichever popup PopupHolder holds at the
        // moment.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}

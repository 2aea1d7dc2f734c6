/*
 * Click handler for the floating player that shows the controller overlay if it is hidden, then
 * restarts its auto-hide countdown through FloatingUtils.
 */
package app.subtitle;

import android.view.View;
import android.widget.RelativeLayout;

import com.obsavel.ijkplayer_ui.utils.FloatingUtils;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class ControllerToggleListener implements View.OnClickListener {
    public final View displayView;

    @Override
    public final void onClick(View view) {
        View parent = displayView;
        RelativeLayout relativeLayout = (RelativeLayout) parent.findViewById(R.id.rlFloatingController);
        // Visibility 0 is View.VISIBLE, so only a hidden or gone controller is switched on. The
        // hide timer is reset on every click either way, so tapping a visible overlay keeps it up
        // longer.
        if (relativeLayout.getVisibility() != 0) {
            View parent2 = displayView;
            RelativeLayout relativeLayout2 = (RelativeLayout) parent2.findViewById(R.id.rlFloatingController);
            relativeLayout2.setVisibility(0);
        }
        FloatingUtils.INSTANCE.resetHideTimer();
    }

    public ControllerToggleListener(View view) {
        displayView = view;
    }
}

/*
 * Puts the view back into hidden-navigation full screen whenever the system reports that the
 * navigation bar has become visible.
 */
package app.systemui;

import android.view.View;

import com.mopub.common.Preconditions;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final View view;

    public SystemUiVisibilityListener(final View view) {
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(final int visibility) {
        // Acts only when the hide-navigation flag is clear, so the flags it sets again do not
        // trigger another reset.
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            View target = view;
            Preconditions.checkNotNull(target);
            // Re-enter sticky immersive full screen with the navigation bar hidden
            target.setSystemUiVisibility(4870);
        }
    }
}

/*
 * Static slot for one shared PopupWindow, plus an empty marker interface for video fragment
 * holders.
 */
package app.subtitle;

import android.widget.PopupWindow;

public final class PopupHolder {
    public static PopupWindow popupWindow;

    public interface VideoFragmentHolder {
    }
}

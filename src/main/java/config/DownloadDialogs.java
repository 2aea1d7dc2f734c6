package config;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public final class DownloadDialogs {
    private DownloadDialogs() {
    }

    /** Lets the activity draw under a transparent status bar. */
    public static void prepare(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Pads the content below the status bar, plus the given size in pixels. */
    public static void applySize(Activity activity, float size) {
        int statusBar = 0;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBar = activity.getResources().getDimensionPixelSize(id);
        }
        View content = activity.findViewById(android.R.id.content);
        content.setPadding(content.getPaddingLeft(), statusBar + (int) size, content.getPaddingRight(), content.getPaddingBottom());
    }
}

package media;

import android.content.Context;

public final class DownloadDialogs {
    private DownloadDialogs() {
    }

    /** A grid item's height in dp, converted to pixels for the given context. */
    public static int setItemHeight(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

package ads;

import android.content.Context;

/**
 * Holder of the download ad slot: the loaded ad, its context and listeners. MainActivity clears them
 * when it is destroyed.
 */
public class DownloadAdLoader {
    public static DownloadAdLoader instance;
    public static Object adListener;
    public Object ad;
    public Context context;
    public Object listener;

    public static DownloadAdLoader getInstance() {
        if (instance == null) {
            instance = new DownloadAdLoader();
        }
        return instance;
    }
}

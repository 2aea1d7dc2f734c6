package ads;

import android.content.Context;

/**
 * Holder of the open ad slot: the loaded ad, its context and listeners. MainActivity clears them
 * when it is destroyed.
 */
public class OpenAdLoader {
    public static OpenAdLoader instance;
    public static Object adListener;
    public Object ad;
    public Context context;
    public Object listener;

    public static OpenAdLoader getInstance() {
        if (instance == null) {
            instance = new OpenAdLoader();
        }
        return instance;
    }
}

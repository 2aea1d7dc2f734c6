package ads;

import android.content.Context;

/**
 * Holder of the splash ad slot: the loaded ad, its context and listeners. MainActivity clears them
 * when it is destroyed.
 */
public class SplashAdLoader {
    public static SplashAdLoader instance;
    public static Object adListener;
    public Object ad;
    public Context context;
    public Object listener;

    public static SplashAdLoader getInstance() {
        if (instance == null) {
            instance = new SplashAdLoader();
        }
        return instance;
    }
}

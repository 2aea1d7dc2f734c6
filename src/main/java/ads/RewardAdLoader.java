package ads;

import android.content.Context;

/**
 * Holder of the reward ad slot: the loaded ad, its context and listeners. MainActivity clears them
 * when it is destroyed.
 */
public class RewardAdLoader {
    public static RewardAdLoader instance;
    public static Object adListener;
    public Object ad;
    public Context context;
    public Object listener;

    public static RewardAdLoader getInstance() {
        if (instance == null) {
            instance = new RewardAdLoader();
        }
        return instance;
    }
}

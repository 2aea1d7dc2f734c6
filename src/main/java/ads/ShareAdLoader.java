package ads;

/**
 * Holder of the share ad slot: the loaded ad and its listeners. MainActivity clears them
 * when it is destroyed.
 */
public class ShareAdLoader {
    public static ShareAdLoader instance;
    public static Object adListener;
    public Object ad;
    public Object listener;

    public static ShareAdLoader getInstance() {
        if (instance == null) {
            instance = new ShareAdLoader();
        }
        return instance;
    }
}

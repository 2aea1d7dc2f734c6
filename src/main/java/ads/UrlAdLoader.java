package ads;

/**
 * Holder of the url ad slot: the loaded ad and its listeners. MainActivity clears them
 * when it is destroyed.
 */
public class UrlAdLoader {
    public static UrlAdLoader instance;
    public Object ad;
    public Object listener;

    public static UrlAdLoader getInstance() {
        if (instance == null) {
            instance = new UrlAdLoader();
        }
        return instance;
    }
}

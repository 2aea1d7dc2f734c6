package ads;

/**
 * Holder of the story ad slot: the loaded ad and its listeners. MainActivity clears them
 * when it is destroyed.
 */
public class StoryAdLoader {
    public static StoryAdLoader instance;
    public static Object adListener;
    public Object ad;
    public Object listener;

    public static StoryAdLoader getInstance() {
        if (instance == null) {
            instance = new StoryAdLoader();
        }
        return instance;
    }
}

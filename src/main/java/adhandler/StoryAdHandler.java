package adhandler;

/**
 * Listener of the story ad placement's screen; MainActivity drops it when it is destroyed.
 */
public final class StoryAdHandler {
    public static Object listener;

    private StoryAdHandler() {
    }
}

package adhandler;

/**
 * Listener of the url ad placement's screen; MainActivity drops it when it is destroyed.
 */
public final class UrlAdHandler {
    public static Object listener;

    private UrlAdHandler() {
    }
}

package adhandler;

/**
 * Listener of the home ad placement's screen; MainActivity drops it when it is destroyed.
 */
public final class HomeAdHandler {
    public static Object listener;

    private HomeAdHandler() {
    }
}

package adhandler;

/**
 * Listener of the share ad placement's screen; MainActivity drops it when it is destroyed.
 */
public final class ShareAdHandler {
    public static Object listener;

    private ShareAdHandler() {
    }
}

package adhandler;

/**
 * Listener of the play ad placement's screen; MainActivity drops it when it is destroyed.
 */
public final class PlayAdHandler {
    public static Object listener;

    private PlayAdHandler() {
    }
}

package adhandler;

/**
 * Listener of the result ad placement's screen; MainActivity drops it when it is destroyed.
 */
public final class ResultAdHandler {
    public static Object listener;

    private ResultAdHandler() {
    }
}

package adhandler;

/**
 * Listener of the exit ad placement's screen; MainActivity drops it when it is destroyed.
 */
public final class ExitAdHandler {
    public static Object listener;

    private ExitAdHandler() {
    }
}

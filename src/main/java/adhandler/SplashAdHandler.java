package adhandler;

/**
 * Listener of the splash ad placement's screen; MainActivity drops it when it is destroyed.
 */
public final class SplashAdHandler {
    public static Object listener;

    private SplashAdHandler() {
    }
}

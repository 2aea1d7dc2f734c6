package adhandler;

/**
 * Listener of the download ad placement's screen; MainActivity drops it when it is destroyed.
 */
public final class DownloadAdHandler {
    public static Object listener;

    private DownloadAdHandler() {
    }
}

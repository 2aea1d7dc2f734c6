package adhandler;

/**
 * Listener of the reward ad placement's screen; MainActivity drops it when it is destroyed.
 */
public final class RewardAdHandler {
    public static Object listener;

    private RewardAdHandler() {
    }
}

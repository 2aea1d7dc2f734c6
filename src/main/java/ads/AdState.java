package ads;

/**
 * Whether a full-screen ad is on screen.
 */
public final class AdState {
    public static boolean isShowing;

    private AdState() {
    }
}

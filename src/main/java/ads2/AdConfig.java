/*
 * Global ad switches and daily caps; both ad kinds start enabled with a cap of two.
 */
package ads2;

public final class AdConfig {
    public static int playAdEnabled;
    public static int playAdMaxTimes;
    public static int downloadAdEnabled;
    public static int downloadAdMaxTimes;

    static {
        downloadAdEnabled = 1;
        playAdEnabled = 1;
        playAdMaxTimes = 2;
        downloadAdMaxTimes = 2;
    }
}

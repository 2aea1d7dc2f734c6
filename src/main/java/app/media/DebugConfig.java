package app.media;

/**
 * The one debug flag. Callers read it under several names; all of them are this flag.
 */
public final class DebugConfig {
    public static final boolean DEBUG = false;
    public static final boolean isDebug = DEBUG;
    public static final boolean enabled = DEBUG;
    public static final boolean debug = DEBUG;
    public static final boolean isDebugLogEnabled = DEBUG;
    public static final boolean __private__DEBUG__FLAG__ = DEBUG;
    public static final boolean debugEnabled = DEBUG;
    public static final boolean enableLog = DEBUG;

    private DebugConfig() {
    }
}

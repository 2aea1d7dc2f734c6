package app.util;

/**
 * Joins path parts onto a builder.
 */
public final class PathUtils {
    private PathUtils() {
    }

    public static String concat(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}

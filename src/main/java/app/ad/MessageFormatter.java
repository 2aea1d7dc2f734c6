package app.ad;

/**
 * Finishes a debug message: appends the value to the builder and returns the text. The last
 * argument names the result for the null check the callers were compiled with.
 */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String format(StringBuilder builder, String value, String name) {
        return builder.append(value).toString();
    }
}

/*
 * Static helpers for linear interpolation, point distance, tag prefixing, media URI checks, string
 * interleaving and a size limit check.
 */
package billing;

import android.net.Uri;

public class Utils2 {
    public static void logFormatted(String tag, String format, Object arg) {
        transportTag(tag);
        String.format(format, arg);
    }

    /**
     * t = 0 gives a and t = 1 gives b, for example lerp(2, 6, 0.25) = 0.25*6 + 0.75*2 = 3; t is
     * not clamped.
     */
    public static float lerp(float a, float b, float t) {
        return t * b + (1.0F - t) * a;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static String transportTag(String tag) {
        return "TransportRuntime.".concat(tag);
    }

    public static boolean isMediaStoreUri(Uri uri) {
        // True only for a content URI whose authority is exactly media; null gives false.
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * string1 must be as long as string2 or one character longer; characters alternate starting
     * with string1, so abc and xy give axbyc.
     */
    public static String interleave(String string1, String string2) {
        int lengthDiff = string1.length() - string2.length();
        if (lengthDiff < 0 || lengthDiff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(string1.length() + string2.length());
        for (int i = 0; i < string1.length(); i++) {
            sb.append(string1.charAt(i));
            if (string2.length() > i) {
                sb.append(string2.charAt(i));
            }
        }
        return sb.toString();
    }

    public static boolean isValidSize(int width, int height) {
        // False when either side is Integer.MIN_VALUE, the width exceeds 512 or the height exceeds
        // 384; 512x384 itself passes.
        return (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384) ? false : true;
    }
}

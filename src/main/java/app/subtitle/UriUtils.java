/*
 * Parses a string into a Uri, returning null for empty input or when parsing throws.
 */
package app.subtitle;

import android.net.Uri;
import android.text.TextUtils;

public final class UriUtils {
    public static final Uri parseUri(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return Uri.parse(str);
            } catch (Exception e) {
                e.toString();
            }
        }
        return null;
    }
}

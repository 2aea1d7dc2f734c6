/*
 * Joins every '#'-started token of a label into one string. Each token keeps its trailing space,
 * and the result is empty if there are none.
 */
package app.download;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HashtagUtils {
    public static final String extractHashtags(String labStr) {
        // A space is appended so that a hashtag at the very end still meets the closing space the
        // pattern needs. For example, "hi #a #b" becomes "hi #a #b " and yields "#a #b ".
        String str = TextUtils.concat(labStr, " ").toString();
        Pattern compile = Pattern.compile("#.*? ");
        Matcher matcher = compile.matcher(str);
        String str2 = "";
        while (matcher.find()) {
            StringBuilder builder = new StringBuilder(str2);
            builder.append(matcher.group());
            str2 = builder.toString();
        }
        return str2;
    }
}

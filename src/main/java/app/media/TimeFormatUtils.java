/*
 * Turns a millisecond count into a zero-padded minutes:seconds string with no hours field.
 */
package app.media;

public final class TimeFormatUtils {
    // Formats a duration in milliseconds as "mm:ss"
    public static final String formatDuration(long timeMillis) {
        // Integer division drops leftover milliseconds, so 1,999 ms counts as 1 second.
        long timeSecond = timeMillis / (long) 1000;
        String secondStr = "";
        long min = timeSecond / (long) 60;
        StringBuilder minStr = new StringBuilder();

        String str1="10";
        // Minutes below 10 get a leading zero; larger values print in full, so 3,725,000 ms gives
        // 62 minutes and "62:05".
        if (min >= Long.parseLong(str1)) {
            minStr.append(min);
            secondStr = minStr.toString();
        } else {
            minStr.append('0');
            minStr.append(min);
            secondStr = minStr.toString();
        }
        StringBuilder timeStrB = new StringBuilder();
        timeStrB.append(secondStr);
        timeStrB.append(':');
        secondStr = timeStrB.toString();

        // The remainder keeps seconds in the range 0 to 59; for 65,000 ms it is 5, padded to "05",
        // giving "01:05".
        long second = timeSecond % (long) 60;
        StringBuilder timeStrZStr = new StringBuilder(secondStr);
        if (second >= Long.parseLong(str1)) {
            timeStrZStr.append(second);
            secondStr = timeStrZStr.toString();
        } else {
            timeStrZStr.append('0');
            timeStrZStr.append(second);
            secondStr = timeStrZStr.toString();
        }
        StringBuilder timeStrZStrAppendS = new StringBuilder();
        timeStrZStrAppendS.append(secondStr);
        secondStr = timeStrZStrAppendS.toString();
        return secondStr;
    }
}

package utils;

import app.subtitle.FormatUtils;

/**
 * Size text for the download lists: GB from 2^30 bytes, MB from 2^20, KB below that.
 */
public final class ListUtils {

    public static String formatSize(long size) {
        if (size >= 1073741824) {
            return FormatUtils.appendFormatted(size, 1.0d, 1073741824.0d, 2, 4, new StringBuilder(), "GB");
        } else if (size >= 1048576) {
            return FormatUtils.appendFormatted(size, 1.0d, 1048576.0d, 2, 4, new StringBuilder(), "MB");
        }
        return FormatUtils.appendFormatted(size, 1.0d, 1024.0d, 2, 4, new StringBuilder(), "KB");
    }
}

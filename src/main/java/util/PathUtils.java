package util;

/**
 * Path helpers for the subtitle files.
 */
public final class PathUtils {
    /**
     * The part after the last dot of the file name, without the dot: "a/b.srt" gives "srt". A name
     * without an extension gives "".
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1) : "";
    }
}

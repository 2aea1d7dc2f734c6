package files;

import app.media.FileNameUtils;

/**
 * Path helpers: the extension of a path and whether it names an image.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /** Text after the last dot of the file name, "" when there is none. */
    public static String getExtension(String path) {
        return FileNameUtils.splitName(FileNameUtils.getFileName(path))[1];
    }

    public static boolean isImage(String path) {
        return path != null && FileNameUtils.getMimeType(FileNameUtils.getFileName(path)).startsWith("image");
    }
}

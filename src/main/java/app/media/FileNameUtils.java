package app.media;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.obsavel.maincomponent.app.VideoDownApplication;

import java.io.File;
import java.util.Locale;

/**
 * File name and path helpers: names, extensions, MIME types and existence checks.
 */
public final class FileNameUtils {
    /** Thumbnail kind passed on by callers that read it (1 = MINI_KIND). */
    public static final int defaultValue = 1;

    private FileNameUtils() {
    }

    /** The part after the last separator; the path itself when it has none. */
    public static String getFileName(String path) {
        if (path == null) return null;
        int i = path.lastIndexOf(File.separatorChar);
        return i >= 0 ? path.substring(i + 1) : path;
    }

    /** Name and extension: "a.b.mp4" gives {"a.b", "mp4"}; a name without a dot gives {name, ""}. */
    public static String[] splitName(String name) {
        if (name == null) return new String[]{"", ""};
        int i = name.lastIndexOf('.');
        return i >= 0 ? new String[]{name.substring(0, i), name.substring(i + 1)} : new String[]{name, ""};
    }

    public static String[] splitFileName(String name) {
        return splitName(name);
    }

    /** MIME type from the extension ("video/mp4", "image/jpeg"); "" when unknown. */
    public static String getMimeType(String name) {
        String ext = splitName(name)[1].toLowerCase(Locale.ROOT);
        String type = ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "" : type;
    }

    public static String getFileType(String name) {
        return getMimeType(name);
    }

    public static String getType(String name) {
        return getMimeType(name);
    }

    public static boolean isVideoFile(String path) {
        return getMimeType(getFileName(path)).startsWith("video");
    }

    /** Size in bytes; 0 when the file is missing. */
    public static long fileLength(String path) {
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }

    /** A content URI (how records are kept from Android 10 on) stands for the file MediaStoreHelper resolves it to. */
    private static String resolve(String path) {
        return path != null && path.startsWith("content://")
                ? MediaStoreHelper.instance.resolvePath(VideoDownApplication.Companion.getInstance(), path) : path;
    }

    /** True when the path, or the content URI, names an existing file. */
    public static boolean exists(String path) {
        String file = resolve(path);
        return !TextUtils.isEmpty(file) && new File(file).exists();
    }

    public static boolean isValid(String path) {
        return exists(path);
    }

    public static boolean isValidPath(String path) {
        return exists(path);
    }

    /** Deletes the file, or the file a content URI stands for; true when it is gone. */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) return false;
        String resolved = resolve(path);
        if (resolved == null) return true;
        File file = new File(resolved);
        return !file.exists() || file.delete();
    }
}

/*
 * Maps between plain file paths and Android MediaStore content URIs for video, audio and image
 * files. It turns paths into URIs that other apps can open, reads MediaStore rows into
 * VideoFileData objects, copies files into shared storage, deletes rows and asks the media scanner
 * to index files. A string that begins with "content" is treated as a URI: stripUriSuffix trims it
 * first, then getRealPath resolves it to a file path through the _data column. A lookup by path
 * queries a collection on _data, inserts a row when none matches, and falls back to a FileProvider
 * URI after that. The class holds no fields besides its shared instance, so its methods can be
 * called in any order.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.app.VideoDownApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.download.ShareUtils;
import app.subtitle.UriUtils;
import files.PathUtils;
import app.ad.Logger;
import kotlin.text.StringsKt;

public final class MediaStoreHelper {
    /**
     * The single shared instance, also used by toMediaUri. Since the class has no other fields,
     * calls made through it share no state.
     */
    public static final MediaStoreHelper instance = new MediaStoreHelper();

    /**
     * Deletes the row behind a URI string through the application's ContentResolver. Returns true
     * only when at least one row was removed. An unparseable string, a null resolver or any
     * exception thrown by delete all give false.
     */
    public final boolean deleteByUri(String uriStr) {
        Uri parsedUri;
        int deleted = 0;
        Uri uri = null;
        ContentResolver contentResolver = null;
        try {
            parsedUri = UriUtils.parseUri(uriStr);
            ContentResolver appResolver = VideoDownApplication.Companion.getInstance().getContentResolver();
            if (parsedUri != null && appResolver != null) {
                uri = parsedUri;
                contentResolver = appResolver;
                deleted = contentResolver.delete(uri, null, null);
            }
        } catch (Exception e) {
            String exc = e.toString();
            if (DebugConfig.isDebugLogEnabled && exc != null) {
                Logger.log(exc);
            }
        }
        return deleted > 0;
    }

    /**
     * Builds a VideoFileData for a content URI or a file path, or returns null. Null comes back
     * for an empty path, a null context, a content string below API level 29, a file path that
     * FileNameUtils.isVideoFile rejects, or any exception. withDuration is passed on so the
     * duration is read only when asked for.
     */
    public final VideoFileData getVideoInfo(Context context, String path, boolean withDuration) {
        if (!(path == null || path.isEmpty()) && context != null) {
            try {
                if (StringsKt.startsWith(path, "content", false)) {
                    Uri parsedUri = UriUtils.parseUri(path);
                    if (Build.VERSION.SDK_INT >= 29 && parsedUri != null) {
                        return readVideoFileData(context, parsedUri, withDuration);
                    }
                } else if (FileNameUtils.isVideoFile(path)) {
                    return VideoFileReader.INSTANCE.createVideoFileData(new File(path), withDuration);
                }
            } catch (Exception e) {
                String exc = e.toString();
                if (DebugConfig.isDebugLogEnabled && exc != null) {
                    Logger.log(exc);
                }
            }
        }
        return null;
    }

    /**
     * Returns the byte length of a plain path, or of the file behind a content URI. Returns 0 for
     * an empty path or when a content string cannot be resolved to a path through its _data
     * column.
     */
    public final long getFileSize(String path) {
        long size = 0;
        if (!(path == null || path.isEmpty())) {
            if (StringsKt.startsWith(path, "content", false)) {
                // Uses the application context, so callers need not pass a Context.
                String resolvePath = resolvePath(VideoDownApplication.Companion.getInstance(), path);
                if (!(resolvePath == null || resolvePath.isEmpty())) {
                    size = FileNameUtils.fileLength(resolvePath);
                }
            } else {
                size = FileNameUtils.fileLength(path);
            }
        }
        return size;
    }

    /**
     * Turns a path into a URI that other apps can open. A content string is only trimmed and
     * parsed. A file path is sorted into video, audio, image or other by its extension and handed
     * to getFileUri, which may look up or insert a MediaStore row.
     */
    public final Uri toMediaUri(Context context, String path) {
        // 0 = video, 1 = audio, 2 = image, -1 = other
        int fileKind = 0;
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (StringsKt.startsWith(path, "content", false)) {
            return parseContentUri(stripUriSuffix(path));
        }
        String extension = PathUtils.getExtension(path);
        // A path with no extension skips every check and counts as other, which leads to a
        // FileProvider URI.
        if (!TextUtils.isEmpty(extension)) {
            String resolvePath = instance.resolvePath(context, extension);
            boolean isVideo = false;
            if (resolvePath != null && resolvePath != "") {
                String videoExtension = PathUtils.getExtension(resolvePath.toLowerCase());
                // Video extensions are tested first, so an extension that appears on both lists,
                // such as 3gp, counts as video.
                if (videoExtension.equalsIgnoreCase("3gp") || videoExtension.equalsIgnoreCase("mp4") || videoExtension.equalsIgnoreCase("avi") || videoExtension.equalsIgnoreCase("mov") || videoExtension.equalsIgnoreCase("flv") || videoExtension.equalsIgnoreCase("rmvb") || videoExtension.equalsIgnoreCase("mkv") || videoExtension.equalsIgnoreCase("rm") || videoExtension.equalsIgnoreCase("asf") || videoExtension.equalsIgnoreCase("asx") || videoExtension.equalsIgnoreCase("m4v") || videoExtension.equalsIgnoreCase("mpg") || videoExtension.equalsIgnoreCase("vob") || videoExtension.equalsIgnoreCase("wmv") || videoExtension.equalsIgnoreCase("mts") || videoExtension.equalsIgnoreCase("webm") || videoExtension.equalsIgnoreCase("ts") || videoExtension.equalsIgnoreCase("divx") || videoExtension.equalsIgnoreCase("f4v")) {
                    isVideo = true;
                }
            }
            // Audio is checked before image, and anything that is neither becomes other (-1).
            if (!isVideo) {
                boolean isAudio = false;
                if (resolvePath != null && resolvePath != "") {
                    String audioExtension = PathUtils.getExtension(resolvePath.toLowerCase());
                    if (audioExtension.equalsIgnoreCase("mp3") || audioExtension.equalsIgnoreCase("aac") || audioExtension.equalsIgnoreCase("3ga") || audioExtension.equalsIgnoreCase("m4a") || audioExtension.equalsIgnoreCase("opus") || audioExtension.equalsIgnoreCase("3gp") || audioExtension.equalsIgnoreCase("wav") || audioExtension.equalsIgnoreCase("ape") || audioExtension.equalsIgnoreCase("flac") || audioExtension.equalsIgnoreCase("ogg") || audioExtension.equalsIgnoreCase("vqf") || audioExtension.equalsIgnoreCase("mod") || audioExtension.equalsIgnoreCase("aiff") || audioExtension.equalsIgnoreCase("au") || audioExtension.equalsIgnoreCase("wma") || audioExtension.equalsIgnoreCase("ac3") || audioExtension.equalsIgnoreCase("amr")) {
                        isAudio = true;
                    }
                }
                if (isAudio) {
                    fileKind = 1;
                } else if (PathUtils.isImage(resolvePath)) {
                    fileKind = 2;
                } else {
                    fileKind = -1;
                }
            }
        } else {
            fileKind = -1;
        }
        // Maps fileKind to a FileType: 0 to video, 1 to audio, 2 to image and anything else to
        // other. Each case passes a File built from the original path.
        return fileKind != 0 ? fileKind != 1 ? fileKind != 2 ? getFileUri(context, FileType.FILE_TYPE_OTHER, new File(path)) : getFileUri(context, FileType.FILE_TYPE_IMAGE, new File(path)) : getFileUri(context, FileType.FILE_TYPE_AUDIO, new File(path)) : getFileUri(context, FileType.FILE_TYPE_VIDEO, new File(path));
    }

    public final Uri getFileUri(Context context, FileType fileType, File file) {
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(file);
        }
        if (context == null) {
            return null;
        }
        switch (fileType) {
            case FILE_TYPE_VIDEO:
                return getVideoUri(context, file);
            case FILE_TYPE_AUDIO:
                if (TextUtils.isEmpty(file.getAbsolutePath())) {
                    return null;
                }
                String absolutePath = file.getAbsolutePath();
                Uri uri = null;
                // Looks for an audio row whose _data equals the absolute path, so a file that is
                // already indexed is not inserted a second time.
                Cursor query = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{absolutePath}, null);
                if (query != null) {
                    if (query.moveToFirst()) {
                        int id = query.getInt(query.getColumnIndex("_id"));
                        uri = Uri.withAppendedPath(Uri.parse("content://media/external/audio/media"), "" + id);
                    }
                    query.close();
                }
                try {
                    if (uri == null) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_data", absolutePath);
                        // Registers the file as a new audio row. A null result leads to the
                        // FileProvider fallback below.
                        uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                } catch (Exception e) {
                    e.toString();
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        String message = e.getMessage();
                        // the audio table rejects some files that are really 3gpp video
                        if (StringsKt.contains(message, "video/3gpp", false)) {
                            uri = getVideoUri(context, file);
                        }
                    }
                }
                if (uri == null) {
                    // The authority is the app package plus ".fileprovider"; getUriForFile throws
                    // when no FileProvider with that authority is declared.
                    uri = FileProvider.getUriForFile(context, ShareUtils.getAppPackage(context) + ".fileprovider", file);
                }
                return uri;
            case FILE_TYPE_IMAGE:
                if (TextUtils.isEmpty(file.getAbsolutePath())) {
                    return null;
                }
                String absolutePath2 = file.getAbsolutePath();
                Cursor query2 = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath2}, null);
                Uri uri2 = null;
                if (query2 != null) {
                    if (query2.moveToFirst()) {
                        int id = query2.getInt(query2.getColumnIndex("_id"));
                        uri2 = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
                    }
                    query2.close();
                }
                // Unlike the audio branch, an exception from this insert is not caught here and
                // reaches the caller.
                if (uri2 == null) {
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("_data", absolutePath2);
                    uri2 = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues2);
                }
                if (uri2 == null) {
                    uri2 = FileProvider.getUriForFile(context, ShareUtils.getAppPackage(context) + ".fileprovider", file);
                }
                return uri2;
            case FILE_TYPE_OTHER:
                return FileProvider.getUriForFile(context, ShareUtils.getAppPackage(context) + ".fileprovider", file);
            default:
                return null;
        }
    }

    /**
     * Reads the first row of a single MediaStore URI into a VideoFileData. Returns null when there
     * is no row, or when its _data path is empty or no longer exists on disk. If an exception is
     * thrown after the object has been created, the partly filled object is returned instead of
     * null.
     */
    public final VideoFileData readVideoFileData(Context context, Uri uri, boolean withDuration) {
        if (context == null || uri == null) {
            return null;
        }
        VideoFileData videoFileData = null;
        // Asks for all columns, since _data, _id, _display_name, _size, date_modified, width,
        // height and duration are all read below.
        Cursor query = context.getContentResolver().query(uri, null, null, null, null);
        try {
            if (!query.moveToFirst()) {
                if (!query.isClosed()) {
                    query.close();
                }
                return null;
            }
            String path = query.getString(query.getColumnIndex("_data"));
            if ((path == null || path.isEmpty()) || !new File(path).exists()) {
                if (!query.isClosed()) {
                    query.close();
                }
                return null;
            }
            int id = query.getInt(query.getColumnIndex("_id"));
            String displayName = query.getString(query.getColumnIndex("_display_name"));
            long size = query.getLong(query.getColumnIndex("_size"));
            long modified = query.getLong(query.getColumnIndex("date_modified"));
            videoFileData = new VideoFileData();
            videoFileData.uri = uri;
            videoFileData.path = path;
            videoFileData.videoId = String.valueOf(id);
            boolean noDisplayName = false;
            if (displayName == null || displayName.isEmpty()) {
                noDisplayName = true;
            }
            if (!noDisplayName) {
                videoFileData.name = displayName;
            } else {
                videoFileData.name = FileNameUtils.getFileName(path);
            }
            // A stored size of 0 is treated as unknown, so the size is measured from the file on
            // disk.
            if (size == 0) {
                videoFileData.size = getFileSize(path);
            } else {
                videoFileData.size = size;
            }
            // a 10-digit value is in seconds
            if (String.valueOf(modified).length() == 10) {
                // Example: 1234567890 has ten digits and becomes 1234567890000 ms. A 13-digit
                // millisecond value is kept as it is.
                modified *= 1000;
            }
            videoFileData.lastModified = modified;
            // Formats the millisecond value as yyyy.MM.dd in the device's default locale and time
            // zone.
            videoFileData.date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(modified));
            if (!TextUtils.isEmpty(videoFileData.name)) {
                videoFileData.type = FileNameUtils.getMimeType(videoFileData.name);
            }
            long width = 0;
            long height;
            // Rows may lack width or height. If either read throws, height becomes 0 while width
            // keeps any value already read.
            try {
                width = query.getLong(query.getColumnIndex("width"));
                height = query.getLong(query.getColumnIndex("height"));
            } catch (Exception ignored) {
                height = 0;
            }
            videoFileData.width = width;
            videoFileData.height = height;
            // Duration is read only for names that PathUtils.isImage rejects.
            // getColumnIndexOrThrow throws when the row has no duration column, and the catch
            // below then returns the object without a duration.
            if (withDuration) {
                String name = videoFileData.name;
                if (name != null) {
                    if (!PathUtils.isImage(name)) {
                        videoFileData.duration = query.getLong(query.getColumnIndexOrThrow("duration"));
                    } else {
                        videoFileData.duration = 0L;
                    }
                }
            }
            if (!query.isClosed()) {
                query.close();
            }
            return videoFileData;
        } catch (Exception e) {
            String exc = e.toString();
            if (DebugConfig.isDebugLogEnabled && exc != null) {
                Thread currentThread = Thread.currentThread();
                currentThread.getName();
            }
            if (query != null && !query.isClosed()) {
                query.close();
            }
            return videoFileData;
        } catch (Throwable th) {
            if (query != null && !query.isClosed()) {
                query.close();
            }
            throw th;
        }
    }

    /**
     * Lists each row of a collection that matches selection and whose _data file exists, giving
     * each item the given uri plus its _id. mediaKind picks extra columns: 1 reads width, height
     * and duration; 2 reads width and height with duration 0; 3 reads only duration; other values
     * read none. Returns null for no resolver or no rows, and an empty list when every row is
     * skipped.
     */
    public final List<VideoFileData> queryVideoList(Context context, Uri uri, String selection, int mediaKind) {
        Cursor query;
        ContentResolver contentResolver;
        ArrayList<VideoFileData> arrayList = null;
        if (context != null && (contentResolver = context.getContentResolver()) != null) {
            // selection is passed without arguments, so any values must already be written into
            // the string.
            query = contentResolver.query(uri, null, selection, null, null);
        } else {
            query = null;
        }
        try {
            if (query == null || !query.moveToFirst()) {
                if (query != null && !query.isClosed()) {
                    query.close();
                }
                return arrayList;
            }
            arrayList = new ArrayList<>();
            do {
                String path = query.getString(query.getColumnIndex("_data"));
                boolean noDisplayName = false;
                // A row whose file is gone from disk is skipped rather than failing the whole
                // list.
                if (!(path == null || path.isEmpty()) && new File(path).exists()) {
                    int id = query.getInt(query.getColumnIndex("_id"));
                    String displayName = query.getString(query.getColumnIndex("_display_name"));
                    long size = query.getLong(query.getColumnIndex("_size"));
                    long modified = query.getLong(query.getColumnIndex("date_modified"));
                    VideoFileData videoFileData = new VideoFileData();
                    Uri withAppendedId = ContentUris.withAppendedId(uri, id);
                    videoFileData.uri = withAppendedId;
                    videoFileData.path = path;
                    videoFileData.videoId = String.valueOf(id);
                    if (displayName == null || displayName.isEmpty()) {
                        noDisplayName = true;
                    }
                    if (!noDisplayName) {
                        videoFileData.name = displayName;
                    } else {
                        videoFileData.name = FileNameUtils.getFileName(path);
                    }
                    if (size == 0) {
                        videoFileData.size = getFileSize(path);
                    } else {
                        videoFileData.size = size;
                    }
                    // a 10-digit value is in seconds
                    if (String.valueOf(modified).length() == 10) {
                        modified *= 1000;
                    }
                    videoFileData.lastModified = modified;
                    videoFileData.date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(modified));
                    if (!TextUtils.isEmpty(videoFileData.name)) {
                        videoFileData.type = FileNameUtils.getMimeType(videoFileData.name);
                    }
                    if (mediaKind != 1) {
                        if (mediaKind != 2) {
                            if (mediaKind == 3) {
                                videoFileData.duration = query.getLong(query.getColumnIndexOrThrow("duration"));
                            }
                        } else {
                            long imageWidth = query.getLong(query.getColumnIndex("width"));
                            long imageHeight = query.getLong(query.getColumnIndex("height"));
                            videoFileData.width = imageWidth;
                            videoFileData.height = imageHeight;
                            videoFileData.duration = 0L;
                        }
                    } else {
                        long videoWidth = query.getLong(query.getColumnIndex("width"));
                        long videoHeight = query.getLong(query.getColumnIndex("height"));
                        videoFileData.width = videoWidth;
                        videoFileData.height = videoHeight;
                        videoFileData.duration = query.getLong(query.getColumnIndexOrThrow("duration"));
                    }
                    arrayList.add(videoFileData);
                }
            } while (query.moveToNext());
            if (query != null && !query.isClosed()) {
                query.close();
            }
            return arrayList;
        } catch (Exception e) {
            String exc = e.toString();
            if (DebugConfig.isDebugLogEnabled && exc != null) {
                Thread currentThread = Thread.currentThread();
                currentThread.getName();
            }
            if (query != null && !query.isClosed()) {
                query.close();
            }
            return arrayList;
        } catch (Throwable th) {
            if (query != null && !query.isClosed()) {
                query.close();
            }
            throw th;
        }
    }

    /**
     * Maps a URI to a filesystem path. A missing scheme or the file scheme returns the URI's path.
     * The content scheme reads the _data column of the first row. Any other scheme, a missing
     * column or an empty result gives null.
     */
    public final String getRealPath(Context context, Uri uri) {
        String path = null;
        if (uri == null || context == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || scheme.isEmpty()) {
            return uri.getPath();
        }
        if ("file".equals(scheme)) {
            return uri.getPath();
        }
        if ("content".equals(scheme)) {
            Cursor query = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (query != null) {
                if (query.moveToFirst()) {
                    int columnIndex = query.getColumnIndex("_data");
                    if (columnIndex > -1) {
                        path = query.getString(columnIndex);
                    }
                }
                query.close();
            }
        }
        return path;
    }

    /**
     * Turns a string into a path. A content string is trimmed, parsed and looked up through
     * getRealPath. A plain path parses to a Uri with no scheme, so getRealPath hands back its path
     * part.
     */
    public final String resolvePath(Context context, String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        Uri parseContentUri = parseContentUri(path);
        return parseContentUri != null ? getRealPath(context, parseContentUri) : path;
    }

    /**
     * Runs the same lookup, insert and FileProvider fallback as getFileUri, against the video
     * collection. It also serves audio files that the audio table rejects as 3gpp video. context
     * must not be null.
     */
    public final Uri getVideoUri(Context context, File file) {
        Uri uri = null;
        if (TextUtils.isEmpty(file.getAbsolutePath())) {
            return null;
        }
        String absolutePath = file.getAbsolutePath();
        Cursor query = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{absolutePath}, null);
        if (query != null) {
            if (query.moveToFirst()) {
                int id = query.getInt(query.getColumnIndex("_id"));
                uri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + id);
            }
            query.close();
        }
        if (uri == null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", absolutePath);
            uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        if (uri == null) {
            return FileProvider.getUriForFile(context, ShareUtils.getAppPackage(context) + ".fileprovider", file);
        }
        return uri;
    }

    /**
     * Trims a URI string with stripUriSuffix and parses it. Returns null for an empty string or
     * when parsing throws.
     */
    public final Uri parseContentUri(String uriString) {
        if (uriString == null || uriString.isEmpty()) {
            return null;
        }
        try {
            return Uri.parse(stripUriSuffix(uriString));
        } catch (Exception e) {
            e.toString();
            return null;
        }
    }

    public final void scanMediaFile(VideoFileData videoFileData) {
        Uri uri;
        if (videoFileData == null) {
            return;
        }
        if (videoFileData.uri != null) {
            uri = videoFileData.uri;
        } else if (!TextUtils.isEmpty(videoFileData.path)) {
            uri = Uri.parse("file://" + videoFileData.path);
        } else {
            uri = null;
        }
        if (uri != null) {
            VideoDownApplication.Companion.getInstance().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
        }
    }

    public final void scanMedia(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT < 29 && !StringsKt.startsWith(path, "content", false)) {
            uri = Uri.parse("file://" + path);
        } else {
            uri = toMediaUri(VideoDownApplication.Companion.getInstance(), path);
        }
        if (uri != null) {
            VideoDownApplication.Companion.getInstance().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
        }
    }

    /**
     * Copies a file into shared storage and returns the new content URI as a string, or null on
     * failure or below API level 29. The new row gets display name, title, date_modified, MIME
     * type and a relative path under DCIM or Music. The source file is deleted only once the
     * copy's real path has been resolved.
     */
    public final String saveToMediaStore(Context context, File file, String subFolder, boolean detectType) {
        Uri uri;
        Uri collectionUri;
        String directory;
        Uri savedUri = null;
        boolean noRealPath = false;
        if (context == null || Build.VERSION.SDK_INT < 29) {
            return null;
        }
        FileType fileType = FileType.FILE_TYPE_VIDEO;
        // With detectType off, or when the detected type is null or contains "video", the file
        // goes to the video collection.
        if (detectType) {
            VideoFileData createVideoFileData = VideoFileReader.INSTANCE.createVideoFileData(file, false);
            String type = createVideoFileData.type;
            if (type != null && !StringsKt.contains(type, "video", false)) {
                String type2 = createVideoFileData.type;
                if (StringsKt.contains(type2, "image", false)) {
                    fileType = FileType.FILE_TYPE_IMAGE;
                } else {
                    String type3 = createVideoFileData.type;
                    // A type that names neither image nor audio becomes FILE_TYPE_OTHER, which the
                    // default branch below stores in the video collection under DCIM.
                    fileType = StringsKt.contains(type3, "audio", false) ? FileType.FILE_TYPE_AUDIO : FileType.FILE_TYPE_OTHER;
                }
            }
        }
        String name = file.getName();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", name);
        contentValues.put("title", name);
        // MediaStore keeps date_modified in seconds, hence the division by 1000.
        contentValues.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000));
        String mimeType = FileNameUtils.getMimeType(name);
        switch (fileType) {
            case FILE_TYPE_VIDEO:
                collectionUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                directory = Environment.DIRECTORY_DCIM;
                if (mimeType.isEmpty()) {
                    mimeType = "video/*";
                }
                break;
            case FILE_TYPE_IMAGE:
                collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                directory = Environment.DIRECTORY_DCIM;
                if (mimeType.isEmpty()) {
                    mimeType = "image/*";
                }
                break;
            case FILE_TYPE_AUDIO:
                collectionUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                directory = Environment.DIRECTORY_MUSIC;
                if (mimeType.isEmpty()) {
                    mimeType = "audio/*";
                }
                break;
            default:
                collectionUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                directory = Environment.DIRECTORY_DCIM;
                if (mimeType.isEmpty()) {
                    mimeType = "video/*";
                }
                break;
        }
        contentValues.put("mime_type", mimeType);
        // Example: subFolder "Clips" for a video gives relative_path "DCIM/Clips".
        contentValues.put("relative_path", directory + File.separator + subFolder);
        ContentResolver contentResolver = VideoDownApplication.Companion.getInstance().getContentResolver();
        if (contentResolver != null) {
            // A null result from insert means nothing is copied, and the method then returns null.
            uri = contentResolver.insert(collectionUri, contentValues);
            if (uri != null) {
                try {
                    String saveMessage = "-----saveFile---:" + uri;
                    if (DebugConfig.isDebugLogEnabled && saveMessage != null) {
                        Thread currentThread = Thread.currentThread();
                        currentThread.getName();
                    }
                    try (OutputStream openOutputStream = contentResolver.openOutputStream(uri);
                         FileInputStream fileInputStream = new FileInputStream(file)) {
                        // Streams the source bytes into the new item; try-with-resources closes
                        // both streams even when the copy fails.
                        FileUtils.copy(fileInputStream, openOutputStream);
                    }
                } catch (IOException e) {
                    String exc = e.toString();
                    if (DebugConfig.isDebugLogEnabled && exc != null) {
                        Logger.log(exc);
                    }
                    // A failed copy removes the half-written row, so no empty entry stays in the
                    // media store.
                    contentResolver.delete(uri, null, null);
                    uri = null;
                }
            }
        } else {
            uri = null;
        }
        // A null uri gives a null path here, so every failure above ends in a null result.
        String realPath = getRealPath(context, uri);
        if (realPath == null || realPath.isEmpty()) {
            noRealPath = true;
        }
        if (!noRealPath) {
            // Hands the stored copy's real path to MediaScanClient before the source file is
            // removed.
            new MediaScanClient(context, new File(realPath));
            String resultMessage = "--uri:" + uri + "---realPath---:" + realPath;
            if (DebugConfig.isDebugLogEnabled && resultMessage != null) {
                Logger.log(resultMessage);
            }
            // the copy now lives in the media store
            if (file.exists()) {
                file.delete();
            }
            savedUri = uri;
        }
        if (savedUri != null) {
            return String.valueOf(savedUri);
        }
        return null;
    }

    public final String stripUriSuffix(String uri) {
        int dotIndex;
        int pathStart;
        // cuts a content URI at its first '.' after the authority
        if (!TextUtils.isEmpty(uri) && StringsKt.startsWith(uri, "content://", false) && (pathStart = uri.indexOf('/', 10)) > -1 && (dotIndex = uri.indexOf('.', pathStart)) > -1 && dotIndex < uri.length()) {
            String substring = uri.substring(0, dotIndex);
            return substring;
        }
        return uri;
    }
}

/*
 * Builds VideoFileData records for files on disk, filling in name, size, path, modification time,
 * day stamp, MIME type and duration. The MIME type comes from the file extension through
 * MimeTypeMap. Duration is read from the file's metadata with MediaMetadataRetriever unless the
 * type contains "image".
 */
package app.subtitle;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoFileUtils {

    /**
     * Returns an empty string instead of null when the extension has no known MIME type, so
     * callers can call contains on the result.
     */
    public static String getMimeType(String strPath) {
        String typeAndExt[] = getTypeAndExt(new File(strPath).getName());
        String extName = typeAndExt[1];
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extName);
        if (type == null) {
            return "";
        }
        return type;
    }

    public static VideoFileData createVideoFileData(File file) {
        VideoFileData videoFileData = new VideoFileData();
        videoFileData.name = file.getName();
        videoFileData.size = file.length();
        videoFileData.path = file.getPath();
        videoFileData.lastModified = file.lastModified();
        // The day stamp uses the yyyy.MM.dd pattern applied to lastModified.
        videoFileData.date = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(file.lastModified()));
        String path = "";
        try {
            videoFileData.type = getMimeType(file.getName());
            // Image types skip the duration read, but an empty type from an unknown extension
            // still gets one. Any exception leaves type or duration unset.
            if (!videoFileData.type.contains("image")) {
                path = file.getPath();
                videoFileData.duration = getVideoDuration(path);
            }
        } catch (Exception e) {
        }
        videoFileData.videoId = file.getPath();
        return videoFileData;
    }

    /**
     * 根据文件名称获取文件名和扩展名
     */
    private static String[] getTypeAndExt(String filename) {
        String[] temp = new String[]{"", ""};

        String ext;
        // Splits at the last dot. clip.mp4 gives {clip, mp4}, a.tar.gz gives {a.tar, gz}, noext
        // gives {noext, ""} and clip. gives {clip, ""}. Null or empty input returns two empty
        // strings.
        if (!TextUtils.isEmpty(filename)) {
            int index = filename.lastIndexOf(".");
            if (index == -1) {
                temp[0] = filename;
                temp[1] = "";
            } else {
                temp[0] = filename.substring(0, index);
                ext = "";
                int nTemp = index + 1;
                if (nTemp >= filename.length()) {
                    nTemp = index + 1;
                } else {
                    ext = filename.substring(nTemp);
                }
                temp[1] = ext;
            }
        }
        return temp;
    }

    /**
     * Returns METADATA_KEY_DURATION as an int, or 0 when the source cannot be opened or reports no
     * duration. The retriever is released in finally in every case.
     */
    private static int getVideoDuration(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        int durMillSeconds = 0;
        try {
            mmr.setDataSource(path);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                durMillSeconds = Integer.parseInt(duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return durMillSeconds;
    }
}

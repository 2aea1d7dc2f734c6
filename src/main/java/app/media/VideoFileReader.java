/*
 * Builds a VideoFileData record for a file on disk with its name, size, path, modification time, a
 * formatted date and a type, and optionally a playback duration in milliseconds.
 * createVideoFileData chooses the duration reader by type: video files and most audio use
 * readDuration through MediaMetadataRetriever, while audio on devices whose manufacturer is
 * exactly "vivo" is timed with MediaPlayer. Errors while typing or measuring are swallowed, so a
 * record is still returned.
 */
package app.media;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;

import kotlin.text.StringsKt;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class VideoFileReader {
    /**
     * Shared instance; the class has no mutable fields.
     */
    public static final VideoFileReader INSTANCE = new VideoFileReader();

    /**
     * Returns the duration text under key 9, MediaMetadataRetriever's duration key, parsed as
     * milliseconds, or 0 when the retriever cannot be created, the source fails, the value is
     * missing or it is not a number.
     */
    public final long readDuration(String path) throws IOException {
        long duration = 0;
        MediaMetadataRetriever mediaMetadataRetriever;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
        } catch (Exception e) {
            e.toString();
            return duration;
        }
        try {
            mediaMetadataRetriever.setDataSource(path);
            String value = mediaMetadataRetriever.extractMetadata(9);
            if (!(value == null || value.isEmpty())) {
                duration = Long.parseLong(value);
            }
        } catch (Exception e) {
            e.toString();
            mediaMetadataRetriever.release();
            return duration;
        } catch (Throwable th) {
            mediaMetadataRetriever.release();
            throw th;
        }
        // The retriever is released on success, after a caught exception and before a rethrown
        // Throwable alike.
        mediaMetadataRetriever.release();
        return duration;
    }

    public final VideoFileData createVideoFileData(File file, boolean withDuration) {
        Intrinsics.checkNotNullParameter(file, "file");
        VideoFileData videoFileData = new VideoFileData();
        videoFileData.name = file.getName();
        videoFileData.size = file.length();
        videoFileData.path = file.getPath();
        videoFileData.lastModified = file.lastModified();
        videoFileData.date = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(file.lastModified()));
        try {
            videoFileData.type = FileNameUtils.getFileType(file.getName());
            if (withDuration) {

                Intrinsics.checkNotNullExpressionValue(videoFileData.type, "videoFileData.type");
                // Types are matched by substring, so any type containing video takes the retriever
                // path; a type containing neither video nor audio gets no duration.
                if (StringsKt.contains(videoFileData.type, "video", false)) {
                    videoFileData.duration = readDuration(file.getPath());
                } else {
                    Intrinsics.checkNotNullExpressionValue(videoFileData.type, "videoFileData.type");
                    if (StringsKt.contains(videoFileData.type, "audio", false)) {
                        long duration;
                        // vivo 设备上用 MediaPlayer 读取音频时长
                        String manufacturer = Build.MANUFACTURER;
                        // Build.MANUFACTURER is compared case-sensitively with "vivo".
                        if (Intrinsics.areEqual("vivo", manufacturer)) {
                            String filePath = file.getPath();
                            duration = 0;
                            if (!(filePath == null || filePath.length() == 0)) {
                                MediaPlayer mediaPlayer = new MediaPlayer();
                                try {
                                    mediaPlayer.setDataSource(filePath);
                                    mediaPlayer.prepare();
                                    // getDuration returns milliseconds as an int, widened to long;
                                    // on IOException the duration stays 0, and the finally block
                                    // stops, resets and releases the player.
                                    duration = mediaPlayer.getDuration();
                                } catch (IOException e) {
                                    e.toString();
                                } finally {
                                    mediaPlayer.stop();
                                    mediaPlayer.reset();
                                    mediaPlayer.release();
                                }
                            }
                            videoFileData.duration = duration;
                        } else {
                            videoFileData.duration = readDuration(file.getPath());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
        }
        // videoId is set to the full path after the try, so it is filled even when typing or
        // measuring failed.
        videoFileData.videoId = file.getPath();
        return videoFileData;
    }
}

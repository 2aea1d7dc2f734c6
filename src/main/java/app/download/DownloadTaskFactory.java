/*
 * Creates OkDownload tasks for plain URL lists and for media beans, and records each target file
 * in the file_info table before its task is queued. File names come from buildFileName, which
 * joins a timestamp, a platform tag guessed from the URL, a counter kept in SharedPreferences and
 * an extension. Every built task is also appended to the static tasks list, which both enqueue
 * methods share. createListener turns a stored download source back into a progress listener.
 * setMaxRunningTasks caps how many tasks the OkDownload dispatcher runs at once.
 */
package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.webkit.MimeTypeMap;

import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.download2.DownloadDao;
import app.download2.DownloadDatabaseHelper;
import app.download2.DownloadEntity;
import app.media.DebugConfig;
import app.media.PrefsUtils;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import kotlin.text.StringsKt;
import app.ad.Logger;

public final class DownloadTaskFactory {
    /**
     * Shared instance; enqueueUrls calls buildFileName through it.
     */
    public static final DownloadTaskFactory instance = new DownloadTaskFactory();
    /**
     * Both enqueue methods append each task they build, in build order.
     */
    public static List<DownloadTask> tasks = new ArrayList<>();

    /**
     * Maps the stored download source to a listener. The match is exact and case-sensitive. A null
     * or unlisted source gives a listener with no target and no media kind. For Instagram, plain
     * ins gives media kind null, ins_video 1, ins_cover 2 and ins_cover_and_video 3. The
     * video_photo_data_from_enum_* keys are the ones ListenerAssist stores for each target.
     */
    public VideoPhotoDownloadListener createListener(final DownloadEntity downloadEntity) {
        final String downloadFrom = downloadEntity.getDownloadFrom();
        if (downloadFrom != null) {
            switch (downloadFrom) {
                // Each bare platform name and its video_photo_data_from_enum_url_* key give the
                // same listener, so rows written under either spelling end up alike.
                case "ins":
                case "video_photo_data_from_enum_url_ins": {
                    return new app.download.VideoPhotoDownloadListener(ShareTarget.URL_INS, null);
                }
                case "ins_video": {
                    return new app.download.VideoPhotoDownloadListener(ShareTarget.URL_INS, 1);
                }
                case "ins_cover": {
                    return new app.download.VideoPhotoDownloadListener(ShareTarget.URL_INS, 2);
                }

                case "video_photo_data_from_enum_default":
                    return new app.download.VideoPhotoDownloadListener(ShareTarget.DEFAULT, null);
                case "video_photo_data_from_enum_image":
                    return new app.download.VideoPhotoDownloadListener(ShareTarget.IMAGE, null);
                case "video_photo_data_from_enum_label":
                    return new app.download.VideoPhotoDownloadListener(ShareTarget.LABEL, null);
                case "facebook":
                case "video_photo_data_from_enum_url_fb":
                    return new app.download.VideoPhotoDownloadListener(ShareTarget.URL_FB, null);
                case "twitter":
                case "video_photo_data_from_enum_url_twitter":
                    return new app.download.VideoPhotoDownloadListener(ShareTarget.URL_TWITTER, null);
                case "tiktok":
                case "video_photo_data_from_enum_url_tiktok":
                    return new app.download.VideoPhotoDownloadListener(ShareTarget.URL_TIKTOK, null);
                case "video_photo_data_from_enum_story":
                    return new app.download.VideoPhotoDownloadListener(ShareTarget.STORY, null);
                case "video_photo_data_from_enum_feed":
                    return new app.download.VideoPhotoDownloadListener(ShareTarget.FEED, null);
                case "video_photo_data_from_enum_igtv":
                    return new app.download.VideoPhotoDownloadListener(ShareTarget.IGTV, null);
                case "video_photo_data_from_enum_save":
                    return new app.download.VideoPhotoDownloadListener(ShareTarget.SAVE, null);
                case "video_photo_data_from_enum_fb":
                    return new app.download.VideoPhotoDownloadListener(ShareTarget.FB, null);
                case "ins_cover_and_video":
                    return new app.download.VideoPhotoDownloadListener(ShareTarget.URL_INS, 3);
            }
        }
        return new app.download.VideoPhotoDownloadListener();
    }

    /**
     * Builds one task per URL, each saved under parentPath and reporting to the same callback; an
     * empty list queues nothing.
     */
    public void enqueueUrls(final List<String> list, final String parentPath, final DownloadListener callback) {
        for (final String s : list) {
            // A null extension makes buildFileName take the suffix from the URL itself.
            final DownloadTask.Builder downloadTaskBuilder = new DownloadTask.Builder(s, parentPath, instance.buildFileName(s, null));
            // Progress callbacks come at most once per 1000 ms, and each file uses a single
            // connection.
            downloadTaskBuilder.setMinIntervalMillisCallbackProcess(1000);
            // With false, a file that already finished is fetched again instead of ending at once
            // as completed.
            downloadTaskBuilder.setPassIfAlreadyCompleted(false);
            downloadTaskBuilder.setConnectionCount(1);
            final DownloadTask downloadTask = downloadTaskBuilder.build();
            tasks.add(downloadTask);
            final String[] array = new String[1];
            final File file = downloadTask.getFile();
            // A task with no file binds a null path to the lookup.
            array[0] = ((file == null) ? null : file.getPath());
            // The row is added only when no row has this path, so the same file is never listed
            // twice. It starts with download_type -1, zero offset and length, and an empty
            // download_from.
            if (!DownloadDao.exists("select id from file_info where file_path = ?", array)) {
                final String sql = "insert into file_info(file_path,download_url,download_type,current_offset,total_length,download_from) values(?,?,?,?,?,?)";
                final Object[] array2 = new Object[6];
                final File file2 = downloadTask.getFile();
                array2[0] = ((file2 == null) ? null : file2.getPath());
                array2[1] = downloadTask.getUrl();
                array2[2] = -1;
                array2[3] = 0;
                array2[4] = 0;
                array2[5] = "";
                DownloadDao.execute(sql, array2);
            }
            // The task is queued after the insert, so the row is in place before the task can
            // start.
            downloadTask.enqueue(callback);
        }
    }

    /**
     * For each bean, a non-empty caption is stored once in post_info with its label. That row id
     * goes into post_id of every file_info row the bean's media create. A bean with no caption, or
     * a failed insert, gives post_id -1. A non-empty extension replaces the suffix buildFileName
     * would take from the URL.
     */
    public void enqueueMedia(final List<DownloadMediaBean> mediaList, final String parentPath, final DownloadListener listener, final String extension) {
        for (final DownloadMediaBean downloadMediaBean : mediaList) {
            final CharSequence captionText = downloadMediaBean.getCaptionText();
            int i = -1;
            if (captionText == null || captionText.length() == 0) {
                i = -1;
            }
            else {
                final ContentValues contentValues = new ContentValues();
                contentValues.put("caption", downloadMediaBean.getCaptionText());
                contentValues.put("label", downloadMediaBean.getLabel());
                long insert;
                try {
                    // SQLiteDatabase.insert returns -1 on failure, the same value the catch block
                    // sets, so both failure paths give post_id -1.
                    insert = DownloadDatabaseHelper.getInstance().getWritableDatabase().insert("post_info", (String)null, contentValues);
                }
                catch (Exception ex) {
                    final String string = ex.toString();
                    if (DebugConfig.DEBUG && string != null) {
                        Logger.log(string);
                    }
                    insert = -1L;
                }
                // The row id is narrowed to int before it is bound as post_id.
                i = (int)insert;
            }
            for (final WrapVideoFileData wrapVideoFileData : downloadMediaBean.getMediaBeanList()) {
                // The media path is both the download URL and the source of the file name.
                final String path = wrapVideoFileData.path;
                final String buildFileName = buildFileName(path, extension);
                final DownloadTask.Builder downloadTaskBuilder = new DownloadTask.Builder(path, parentPath, buildFileName);
                downloadTaskBuilder.setMinIntervalMillisCallbackProcess(1000);
                downloadTaskBuilder.setPassIfAlreadyCompleted(false);
                downloadTaskBuilder.setConnectionCount(1);
                final DownloadTask downloadTask = downloadTaskBuilder.build();
                tasks.add(downloadTask);
                final String[] array = new String[1];
                final File file = downloadTask.getFile();
                array[0] = ((file == null) ? null : file.getPath());
                if (!DownloadDao.exists("select id from file_info where file_path = ?", array)) {
                    final String sql = "insert into file_info(file_path,download_url,download_type,current_offset,total_length,download_from,post_id) values(?,?,?,?,?,?,?)";
                    final Object[] array2 = new Object[7];
                    final File file2 = downloadTask.getFile();
                    array2[0] = ((file2 == null) ? null : file2.getPath());
                    array2[1] = downloadTask.getUrl();
                    array2[2] = -1;
                    array2[3] = 0;
                    array2[4] = 0;
                    array2[5] = "";
                    // Binds the post_info id, or -1 when the bean had no caption.
                    array2[6] = i;
                    DownloadDao.execute(sql, array2);
                }
                downloadTask.enqueue(listener);
            }
        }
    }

    /**
     * Example: take a URL that contains instagram and ends in /p/photo.jpg?sig=1, with a stored
     * counter of 7. The timestamp is 14 digits plus an underscore, the tag is instagram and the
     * counter becomes 8. The query and path are cut down to /photo.jpg, and MimeTypeMap knows jpg.
     * The name is <timestamp>_instagram_8.jpg. The last segment only picks the extension; it never
     * appears in the name.
     */
    public String buildFileName(final String url, final String mimeTypeFromExtension) {
        // The pattern holds only numeric fields, so the stamp is 14 digits followed by an
        // underscore.
        final String pattern = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + "_";
        String platform = "instagram";
        // The checks run in order and each is a plain substring test: instagram first, then fb or
        // facebook, then tiktok, then twimg or workerserverbl for twitter. Any URL holding fb
        // anywhere and no instagram is tagged facebook.
        if (!url.contains("instagram")) {
            if (!url.contains("fb") && !url.contains("facebook")) {
                if (url.contains("tiktok")) {
                    platform = "tiktok";
                }
                else if (!url.contains("twimg") && !url.contains("workerserverbl")) {
                    // No match leaves the tag empty.
                    platform = "";
                }
                else {
                    platform = "twitter";
                }
            }
            else {
                platform = "facebook";
            }
        }
        // With an empty tag the name is just <timestamp>_<counter>, with no second underscore.
        final String prefix = platform.length() > 0 ? pattern + platform + "_" : pattern;

        // Running counter appended to every generated file name.
        final VideoDownApplication.Companion companion = VideoDownApplication.Companion;
        final Context context = companion.getInstance();
        // The counter lives in video_download_info, opened with mode 0 (MODE_PRIVATE). It starts
        // from 0, so the first name ends in 1. The new value is saved before it is used, so each
        // call moves it on by one.
        final int orderNumber = context.getSharedPreferences("video_download_info", 0).getInt("download_order_number", 0) + 1;
        PrefsUtils.putInt(companion.getInstance(), "download_order_number", orderNumber);
        final String str = prefix + orderNumber;

        String lastSegment = url;
        if (url.contains("?")) {
            // The query is cut first so that a slash or dot inside it cannot be taken as the last
            // segment or extension.
            lastSegment = url.substring(0, url.indexOf("?"));
        }
        if (lastSegment.endsWith("/")) {
            // One trailing slash is dropped so that a URL ending in / still yields its final
            // segment.
            lastSegment = lastSegment.substring(0, lastSegment.length() - 1);
        }
        if (lastSegment.contains("/")) {
            // The kept segment starts with the slash itself, for example /clip.mp4.
            lastSegment = lastSegment.substring(lastSegment.lastIndexOf("/"), lastSegment.length());
        }

        final StringBuilder builder = new StringBuilder(str);
        // Default suffix when nothing better is found.
        String suffix = ".mp4";
        if (mimeTypeFromExtension == null || mimeTypeFromExtension.length() == 0) {
            if (lastSegment.contains(".")) {
                final String substring = lastSegment.substring(lastSegment.lastIndexOf(".") + 1);
                // Only an extension MimeTypeMap recognises is kept, so clip.xyz keeps .mp4.
                // Because this branch was taken, the jpg check below is not reached.
                final String mimeTypeFromExtension2 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(substring);
                if (mimeTypeFromExtension2 != null && !StringsKt.isBlank(mimeTypeFromExtension2)) {
                    suffix = "." + substring;
                }
            }
            else if (url.contains("jpg")) {
                suffix = ".jpg";
            }
        }
        else {
            // A given extension is used as is after a dot, so callers pass it without one: png
            // gives .png.
            suffix = "." + mimeTypeFromExtension;
        }
        return builder.append(suffix).toString();
    }

    /**
     * Values below 1 become 1, so 0 or -3 allow one running task and 5 allows five.
     */
    public void setMaxRunningTasks(int i) {
        DownloadDispatcher downloadDispatcher = OkDownload.with().downloadDispatcher();
        // A dispatcher that is a subclass of DownloadDispatcher is refused with
        // IllegalStateException before the static setter runs, so the limit stays unchanged.
        if (downloadDispatcher.getClass() != DownloadDispatcher.class)
            throw new IllegalStateException("The current dispatcher is " + downloadDispatcher + " not DownloadDispatcher exactly!");
        DownloadDispatcher.setMaxParallelRunningCount(Math.max( 1, i));
    }
}

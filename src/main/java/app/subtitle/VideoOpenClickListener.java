/*
 * Click handler that leaves the floating player and reopens its current video in
 * VideoPhotoActivity. It saves the playback position under the video path and describes the video
 * as a VideoFileData in one of three ways: web URL, content URI read through the resolver, or
 * plain file path. It then closes the floating window and starts the activity, passing
 * PlayListPlayer's list as an album when that list is not empty. PayerEvent 10008 is posted on the
 * default EventBus even when no floating video is set.
 */
package app.subtitle;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.obsavel.ijkplayer_ui.PlayListPlayer;
import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.FloatingVideoData;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.event.PayerEvent;
import com.obsavel.ijkplayer_ui.utils.FloatingUtils;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.ijkplayer_ui.view.IjkVideoView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.text.StringsKt;
import org.greenrobot.eventbus.EventBus;

public final class VideoOpenClickListener implements View.OnClickListener {
    public final Context context;
    public final IjkVideoView ijkVideoView;

    @Override
    public final void onClick(View view) {
        FloatingVideoData floatingVideoData = FloatingUtils.videoData;
        if (floatingVideoData != null) {
            // Mode 0 is MODE_PRIVATE. The key is the video path and the value is IjkVideoView's
            // current position.
            SharedPreferences prefs = context.getSharedPreferences("Pref", 0);
            String videoPath = floatingVideoData.getVideoPath();
            IjkVideoView videoView = ijkVideoView;
            prefs.edit().putLong(videoPath, videoView.getCurrentPosition()).apply();
            ArrayList<VideoFileData> arrayList = new ArrayList<>();
            String videoPath2 = floatingVideoData.getVideoPath();
            boolean valid = false;
            // A path counts as a URI only when parsing gives it a scheme. So /sdcard/a.mp4 takes
            // the file branch, while content: or https: paths do not.
            if (!TextUtils.isEmpty(videoPath2)) {
                try {
                    Uri query = Uri.parse(videoPath2);

                    if (query.getScheme() != null) {
                        valid = true;
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
            VideoFileData videoFileData = new VideoFileData();
            if (valid) {
                if (StringsKt.startsWith(floatingVideoData.getVideoPath(), "http", false) || StringsKt.startsWith(floatingVideoData.getVideoPath(), "https", false)) {
                    videoFileData.path = floatingVideoData.getVideoPath();
                    videoFileData.type = "video/*";
                    videoFileData.album = floatingVideoData.getAlbum();
                    videoFileData.canDownload = floatingVideoData.getCanDownload();
                    videoFileData.name = floatingVideoData.getName();
                } else {
                    Context context = this.context;
                    String uriPath = floatingVideoData.getVideoPath();
                    // A content URI is described from one query row using MediaStore-style
                    // columns. If the query fails, a column is missing or there is no row, an
                    // empty VideoFileData is still added to the list.
                    videoFileData = new VideoFileData();
                    if (!TextUtils.isEmpty(uriPath) && context != null) {
                        try {
                            Uri uri = Uri.parse(uriPath);
                            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                int idIndex = cursor.getColumnIndexOrThrow("_id");
                                int nameIndex = cursor.getColumnIndexOrThrow("_display_name");
                                int durationIndex = cursor.getColumnIndexOrThrow("duration");
                                int sizeIndex = cursor.getColumnIndexOrThrow("_size");
                                int modifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
                                long id = cursor.getLong(idIndex);
                                String name = cursor.getString(nameIndex);
                                long duration = cursor.getLong(durationIndex);
                                long size = cursor.getLong(sizeIndex);
                                long modified = cursor.getLong(modifiedIndex);
                                videoFileData.path = uriPath;
                                videoFileData.name = name;
                                videoFileData.duration = duration;
                                videoFileData.lastModified = modified;
                                videoFileData.type = VideoFileUtils.getMimeType(name);
                                videoFileData.size = size;
                                // Here videoId is the provider row id, while the file branch uses
                                // the path. date_modified is multiplied by 1000 before formatting.
                                videoFileData.videoId = String.valueOf(id);
                                // date_modified is stored in seconds
                                videoFileData.date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                                        .format(Long.valueOf(modified * 1000L));
                                cursor.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // A plain path is described from the file itself, through VideoFileUtils.
                videoFileData = VideoFileUtils.createVideoFileData(new File(floatingVideoData.getVideoPath()));
            }

            arrayList.add(videoFileData);
            FloatingUtils.close(context);
            ArrayList<VideoFileData> arrayList2 = new ArrayList<>();
            arrayList2.addAll(PlayListPlayer.playList);
            // With a non-empty playlist, a copy of it is passed as the album along with the single
            // item. Otherwise only the one video is passed.
            if(arrayList2.size() > 0) {
                VideoPhotoActivity.startWithAlbum(context, arrayList, arrayList2, ShareTarget.DEFAULT);
            } else {
                VideoPhotoActivity.start(context, arrayList, ShareTarget.DEFAULT);
            }
        }
        EventBus.getDefault().post(new PayerEvent(10008, null));
    }

    public VideoOpenClickListener(Context context, IjkVideoView view) {
        this.context = context;
        ijkVideoView = view;
    }
}

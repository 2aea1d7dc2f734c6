/*
 * Reads and writes player settings in the shared preferences file named Pref: playback speed, the
 * subtitle switch, per-video subtitle paths, the search language code, pause positions and the
 * last played video. Getters given a null context return the same default they use for a missing
 * key. Writes go through apply(), which updates the in-memory values at once and queues the disk
 * write. Saving the playing video also posts an OnRefreshItemEvent on the default EventBus after
 * the write.
 */
package app.subtitle;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.event.OnRefreshItemEvent;

import org.greenrobot.eventbus.EventBus;

public class PlayerPrefs {

    public static final String SUBTITLE_LANG_CODE = "search_lang_code";//搜索语言code
    /**
     * SubtitleSaveConsumer writes the literal "key_sub_open" and the "_subtitle" suffix directly,
     * so renaming these keys here would stop the two classes from seeing each other's values.
     */
    public static final String KEY_SUB_OPEN = "key_sub_open";//字幕开关
    public static final String FILE_DATA_LATEST_PLAY = "video_file_data_latest_play";
    public static final String PREF_KEY_PLAYER_SPEED = "player_speed";//播放速度
    private static final String PLAYING_ALBUM = "playing_album";
    private static final String PAUSE_VIDEO_ID_STRING = "pause_video_id_string";
    private static final String PLAYING_VIDEO_ID_STRING = "playing_video_id_string";

    public static String getSessionId(@Nullable Context context) {
        if (context != null) {
            return context.getSharedPreferences("Pref", 0).getString("session_id", "");
        }
        return "";
    }

    public static float getPlayerSpeed(@Nullable Context context) {
        if (context != null) {
            // Returns 1.0f both when the key is absent and when context is null.
            return context.getSharedPreferences("Pref", 0).getFloat(PREF_KEY_PLAYER_SPEED, 1.0f);
        }
        return 1.0f;
    }

    public static String getSubtitlePath(@Nullable Context context, String videoName) {
        if (context == null || videoName == null) {
            return null;
        }
        // Subtitle paths are keyed by the video name plus "_subtitle"; for a video named clip.mp4
        // the key is clip.mp4_subtitle. A result of null means no path was saved or an argument
        // was null.
        return context.getSharedPreferences("Pref", 0).getString(videoName + "_subtitle", null);
    }

    public static String getSearchLangCode(@Nullable Context context, String defaultValue) {
        if (context != null) {
            return context.getSharedPreferences("Pref", 0).getString(SUBTITLE_LANG_CODE, defaultValue);
        }
        return defaultValue;
    }

    public static boolean isSubtitleOpen(@Nullable Context context) {
        if (context != null) {
            return context.getSharedPreferences("Pref", 0).getBoolean(KEY_SUB_OPEN, false);
        }
        return false;
    }

    // 保存视频播放进度
    public static void savePausePosition(Context context, @Nullable VideoFileData settingItem, long j) {
        // Only the item is null-checked, so context must be non-null here. The position is stored
        // under the item's database file path, which gives each file its own position, while the
        // pause video id key holds only the last item saved.
        if (settingItem != null) {
            context.getSharedPreferences("Pref", 0)
                    .edit()
                    .putLong(settingItem.getFilePathSaveInDb(), j)
                    .putString(PAUSE_VIDEO_ID_STRING, settingItem.videoId)
                    .apply();
        }
    }

    public static void savePlayingVideo(
            @Nullable Context context,
            @Nullable VideoFileData videoFileData) {
        // Nothing is written or posted when either argument is null.
        if (context == null || videoFileData == null) {
            return;
        }
        context.getSharedPreferences("Pref", 0)
                .edit()
                .putString(PLAYING_ALBUM, videoFileData.album)
                .putString(PLAYING_VIDEO_ID_STRING, videoFileData.videoId)
                .putString(FILE_DATA_LATEST_PLAY, new Gson().toJson(videoFileData))
                .apply();
        // The whole VideoFileData is stored above as Gson JSON, next to its album and video id
        // under their own keys. The event is posted right after apply(), when readers of these
        // preferences already see the new values.
        OnRefreshItemEvent onRefreshItemEvent = new OnRefreshItemEvent();
        EventBus.getDefault().post(onRefreshItemEvent);
    }

    public static void setSubtitleOpen(@Nullable Context context, boolean z) {
        if (context != null) {
            context.getSharedPreferences("Pref", 0).edit().putBoolean(KEY_SUB_OPEN, z).apply();
        }
    }

    public static void saveSubtitlePath(@Nullable Context context,
                                        @Nullable String str,
                                        @Nullable String str2) {
        // All three arguments are required; a missing video name or path writes nothing.
        if (context == null || str == null || str2 == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("Pref", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // This is the same key shape that getSubtitlePath reads and SubtitleSaveConsumer writes.
        edit.putString(str + "_subtitle", str2);
        edit.apply();
    }

}

/*
 * Finishes a subtitle download by recording the extracted file for a video. It stores the file's
 * absolute path under the video name plus "_subtitle", turns the subtitle switch on, and saves the
 * subtitle's encoding keyed by the file name. After the write it posts
 * OnSubtitleRefreshEvent(true) on the default EventBus, and it calls the listener's onSuccess
 * whether or not anything was saved.
 */
package app.subtitle;

import android.content.Context;
import android.content.SharedPreferences;

import com.github.wtekiela.opensub4j.response.SubtitleInfo;
import com.obsavel.ijkplayer_ui.event.OnSubtitleRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import io.reactivex.functions.Consumer;

public final class SubtitleSaveConsumer implements Consumer {
    public final SubtitleManager manager;
    public final Context context;
    public final String videoName;
    public final File subtitleFile;
    public final SubtitleInfo subtitleInfo;
    public final SubtitleManager.LoginListener listener;

    public SubtitleSaveConsumer(SubtitleManager subtitleManager, Context context, String str, File file, SubtitleInfo subtitleInfo, SubtitleManager.LoginListener loginListener) {
        this.manager = subtitleManager;
        this.context = context;
        this.videoName = str;
        this.subtitleFile = file;
        this.subtitleInfo = subtitleInfo;
        this.listener = loginListener;
    }

    @Override
    public final void accept(Object obj) {
        Context context = this.context;
        String str = this.videoName;
        File file = this.subtitleFile;
        SubtitleInfo subtitleInfo = this.subtitleInfo;
        SubtitleManager.LoginListener loginListener = this.listener;
        Boolean result = (Boolean) obj;
        // file and subtitleInfo must be non-null, because they are read before any check.
        String absolutePath = file.getAbsolutePath();
        String name = file.getName();
        String encoding = subtitleInfo.getEncoding();
        // 保存字幕路径、打开字幕开关，并按文件名记录字幕编码
        if (context != null && str != null && absolutePath != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Pref", 0).edit();
            editor.putString(str + "_subtitle", absolutePath).putBoolean("key_sub_open", true);
            if (encoding != null) {
                // The encoding is keyed by the bare file name, so two subtitle files with the same
                // name share one encoding entry.
                editor.putString(name, encoding);
            }
            editor.apply();
            OnSubtitleRefreshEvent onSubtitleRefreshEvent = new OnSubtitleRefreshEvent(true);
            EventBus.getDefault().post(onSubtitleRefreshEvent);
        }
        // This also runs when nothing was saved because context or the video name was null.
        loginListener.onSuccess();
    }
}

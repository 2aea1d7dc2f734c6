/*
 * Keeps one shared playlist and a cursor into it, and moves that cursor forward, backward or to a
 * random entry on request. The list and the index are static, so every instance and caller sees
 * the same queue, while the current video, the listener and the context belong to the instance
 * that getInstance hands out. Each move picks the new entry, stores it in currentVideo and then
 * calls playVideo. playVideo saves the choice through PlayerPrefs and tells the listener about the
 * new name and video, and the listener does the actual playback.
 */
package com.obsavel.ijkplayer_ui;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.event.PayerEvent;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import app.subtitle.PlayerPrefs;

/**
 * Lazy singleton: the first Context passed to getInstance is the one kept, and it is held weakly
 * so the player does not keep it alive.
 */
public class PlayListPlayer {
    public static PlayListPlayer instance;

    public Random random;

    public WeakReference<Context> contextRef;

    public VideoFileData currentVideo;

    public static ArrayList<VideoFileData> playList = new ArrayList<>();

    /**
     * -1 means the position of the playing video is not yet known; playNext and playPrevious then
     * look it up by URL before they move.
     */
    public static int playIndex = -1;

    public PlayListListener listener;

    public PlayListPlayer(Context context) {
        random = new Random();
        contextRef = new WeakReference<>(context);
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }


    /**
     * Not synchronized, so two threads calling this first at the same time could each build an
     * instance; later calls ignore their context argument.
     */
    public static PlayListPlayer getInstance(Context context) {
        if (instance == null)
            instance = new PlayListPlayer(context);

        new StringBuilder("sInstance:").append(instance);
        return instance;
    }


    public void playNext(boolean isLoop, String videoPlayurl) {
        if (currentVideo == null || playList == null) {
            if (contextRef != null && contextRef.get() != null) {
                Toast.makeText(contextRef.get(), "No play list", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The scan does not break, so if the URL appears twice the last match wins; with no match
        // the index stays -1, so the step below lands on entry 0.
        if (playIndex < 0) {
            for (int i = 0; i < playList.size(); i++) {
                if (videoPlayurl.equals(playList.get(i).getFilePathSaveInDb())) {
                    playIndex = i;
                }
            }
        }

        EventBus.getDefault().post(new PayerEvent(10008, new Bundle()));

        // Example: with 3 entries at index 2, a non-looping call reports onPlayListEnd, and a
        // looping call wraps to index 0.
        if (playIndex + 1 < playList.size()) {
            playIndex++;
            currentVideo = playList.get(playIndex);
            playVideo(currentVideo);
        } else if (isLoop) {
            if (playList.size() > 0) {
                playIndex = 0;
                currentVideo = playList.get(playIndex);
                playVideo(currentVideo);
            }
        } else {
            if (listener != null)
                listener.onPlayListEnd();
        }
    }


    public void playPrevious(String videoPlayurl) {
        if (currentVideo == null || playList == null) {
            if (contextRef != null && contextRef.get() != null) {
                Toast.makeText(contextRef.get(), "No play list", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (playIndex < 0) {
            for (int i = 0; i < playList.size(); i++) {
                if (videoPlayurl.equals(playList.get(i).getFilePathSaveInDb())) {
                    playIndex = i;
                }
            }
        }

        EventBus.getDefault().post(new PayerEvent(10008, new Bundle()));

        // Unlike playNext, this always wraps: from index 0 (or -1 when no URL matched) it jumps to
        // the last entry, e.g. index 4 of a 5-entry list.
        if (playIndex - 1 >= 0) {
            playIndex--;
            currentVideo = playList.get(playIndex);
            playVideo(currentVideo);
        } else if (playList.size() > 0) {
            playIndex = playList.size() - 1;
            currentVideo = playList.get(playIndex);
            playVideo(currentVideo);
        }
    }


    /**
     * Needs no current video, unlike the other moves; the new index can equal the old one, since
     * the draw does not exclude the current entry.
     */
    public void playRandom() {
        if (playList == null) {
            if (contextRef != null && contextRef.get() != null) {
                Toast.makeText(contextRef.get(), "No play list", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        int range = playList.size();

        if (range > 0) {
            playIndex = random.nextInt(range);
        }

        // Reached with an out-of-range index only when the list is empty, because then no new
        // index is drawn and -1 or a stale value remains.
        if (playIndex < 0 || playIndex >= playList.size()) {
            return;
        }
        currentVideo = playList.get(playIndex);
        playVideo(currentVideo);
    }


    /**
     * Saves the field this.currentVideo, not the parameter; every caller in this class assigns the
     * field first, so both are the same object there.
     */
    public void playVideo(VideoFileData currentVideo) {
        PlayerPrefs.savePlayingVideo(contextRef.get(), this.currentVideo);
        // Entries with neither a uri nor a path are still saved, but the listener is not notified;
        // a null name is sent as a single space.
        if (currentVideo.getFilePathSaveInDb() != null) {
            String videoName = currentVideo.name == null ? " " : currentVideo.name;
            if (listener != null) {
                listener.onNameChanged(videoName);
            }
            if (listener != null) {
                listener.onVideoChanged(currentVideo);
            }
        }
    }


    public interface PlayListListener {

        void onPlayListEnd();

        void onNameChanged(String videoName);

        void onVideoChanged(VideoFileData newVideo);
    }


}

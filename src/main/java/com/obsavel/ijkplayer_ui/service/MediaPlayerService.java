/*
 * Foreground service that keeps a playback notification up and turns notification broadcasts into
 * player actions. The player sits in a static field shared with the rest of the app, and
 * setMediaPlayer swaps it. onCreate registers a receiver for the package-prefixed PAUSE, PLAY,
 * NEXT, PREVIOUS and STOP_SERVICE actions and creates the main-thread handler that onStartCommand
 * needs before it posts updateTask. updateTask rebuilds notification 2018 with the current time
 * text about once a second, and onDestroy unregisters the receiver and cancels that notification.
 */
package com.obsavel.ijkplayer_ui.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.obsavel.ijkplayer_ui.PlayListPlayer;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import java.util.Formatter;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.notification.MediaNotification;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import app.subtitle.PlayerPrefs;

/**
 * 通知栏控制的后台播放服务
 */

public class MediaPlayerService extends Service {

  public final String tag;
  public static IMediaPlayer player;

  /**
   * A different player already held is stopped if playing and released before the new one is
   * stored; passing the same instance leaves it untouched, and passing null releases the old
   * player.
   */
  public static void setMediaPlayer(IMediaPlayer mediaPlayer) {
    if (player != null && player != mediaPlayer) {
      if (player.isPlaying()) player.stop();
      player.release();
      player = null;
    }
    player = mediaPlayer;
  }

  @NonNull
  public final PlayListPlayer getPlayerHelper() {
    return PlayListPlayer.getInstance(getApplicationContext());
  }


  public String title;
  public String videoPath;
  public boolean isThirdParty;
  public Handler handler;
  public BroadcastReceiver receiver;

  public static AtomicBoolean isServiceRunning = new AtomicBoolean(false);


  public MediaPlayerService() {
    tag = MediaPlayerService.class.getSimpleName();
  }

  public StringBuilder timeBuilder;
  public Formatter timeFormatter;
  public String timeText = "00:00/00:00";

  /**
   * Lazily creates the builder and formatter that formatTime relies on, then recomputes the text
   * only while playing; when paused or with no player it returns the last value, initially
   * "00:00/00:00".
   */
  @NonNull
  public final String getTimeText() {

    if (timeBuilder == null) {
      timeBuilder = new StringBuilder();
    }
    if (timeFormatter == null) {
      timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
    }

    if (player != null && player.isPlaying()) {
      int duration = (int) (player.getDuration());
      String formatTime = formatTime((int) (player.getCurrentPosition()));
      timeText = formatTime + "/" + formatTime(duration);
    }

    return timeText;
  }

  /**
   * Splits milliseconds into h:mm:ss or mm:ss: 3725000 ms gives 3725 s, so hours 1, minutes 2,
   * seconds 5 and "1:02:05", while 65000 ms gives "01:05"; getTimeText must have created the
   * builder first.
   */
  public String formatTime(int durationMs) {
    int duration = durationMs / 1000;
    int seconds = duration % 60;
    int minutes = (duration / 60) % 60;
    int hours = duration / 3600;
    // The formatter appends into the shared builder, so it is cleared here or each result would
    // include the previous one.
    timeBuilder.setLength(0);
    return hours > 0 ?
            timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
                    .toString() :
            timeFormatter.format("%02d:%02d", minutes, seconds).toString();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // TimerJobService broadcasts this same package-prefixed .PAUSE action when its timer fires.
    String pausePlay = getPackageName() + ".PAUSE";
    String startPlay = getPackageName() + ".PLAY";
    String nextPlay = getPackageName() + ".NEXT";
    String prePlay = getPackageName() + ".PREVIOUS";
    String stopPlay = getPackageName() + ".STOP_SERVICE";
    IntentFilter filter = new IntentFilter(pausePlay);
    filter.addAction(startPlay);
    filter.addAction(nextPlay);
    filter.addAction(prePlay);
    filter.addAction(stopPlay);
    receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent paramIntent) {

        String action = paramIntent.getAction();

        // Stop pauses and saves the resume position, cancels pending updates and stops the
        // service, whose onDestroy then unregisters this receiver.
        if (action.equals(stopPlay)) {
          if (player != null && player.isPlaying()) {
            player.pause();
            long position = player.getCurrentPosition();

            VideoFileData currentVideo = PlayListPlayer.getInstance(context).currentVideo;
            PlayerPrefs.savePausePosition(MediaPlayerService.this, currentVideo, position);
          }

          if (handler != null) {
            handler.removeCallbacksAndMessages(null);
          }

          isServiceRunning.set(false);
          Intent it = new Intent(context, MediaPlayerService.class);
          context.stopService(it);
        } else if (action.equals(pausePlay)) {
          if (player != null && player.isPlaying()) {
            player.pause();

            long position = player.getCurrentPosition();

            VideoFileData currentVideo = PlayListPlayer.getInstance(context).currentVideo;
            PlayerPrefs.savePausePosition(MediaPlayerService.this, currentVideo, position);
          }
          // One post of updateTask refreshes the notification to the paused state, and the task
          // keeps rescheduling itself while a player exists.
          if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.post(updateTask);
          }
        } else if (action.equals(startPlay)) {

          if (player != null && !player.isPlaying()) {
            player.start();
          }

          if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.post(updateTask);
          }

        } else if (action.equals(nextPlay)) {
          // Loop mode comes from the "key_loop_item" preference, defaulting to 0: modes 0, 1, 3
          // and 4 all call playNext(true, ""), mode 2 plays a random item, and any other value
          // does nothing.
          int loopCount = getSharedPreferences("Pref", Context.MODE_PRIVATE).getInt("key_loop_item", 0);
          switch (loopCount) {
            case 0:
            case 3:
              getPlayerHelper().playNext(true, "");
              break;
            case 1:
            case 4:
              getPlayerHelper().playNext(true, "");
              break;
            case 2:
              getPlayerHelper().playRandom();
              break;
          }
        } else if (action.equals(prePlay)) {
          // Previous uses the same mode table, with mode 2 again picking a random item.
          int loopCount = getSharedPreferences("Pref", Context.MODE_PRIVATE).getInt("key_loop_item", 0);
          switch (loopCount) {
            case 0:
            case 3:
              getPlayerHelper().playPrevious("");
              break;
            case 1:
            case 4:
              getPlayerHelper().playPrevious("");
              break;
            case 2:
              getPlayerHelper().playRandom();
              break;
          }
        }
      }
    };
    registerReceiver(receiver, filter);

    handler = new Handler(Looper.getMainLooper());
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    unregisterReceiver(receiver);
    stopForeground(true);
    handler.removeCallbacks(updateTask);
    handler = null;
    // Cancels notification 2018, the ID that startForeground used.
    NotificationManagerCompat.from(getApplicationContext()).cancel(2018);
    super.onDestroy();
  }

  public final Runnable updateTask = new Runnable() {
    @Override
    public void run() {
      String newTimeText = getTimeText();
      NotificationManagerCompat.from(getApplicationContext()).notify(2018, MediaNotification.buildPlaybackNotification(getApplicationContext(), title, newTimeText, videoPath, isThirdParty));
      if (player != null) {
        int position = player.isPlaying() ? (int) (player.getCurrentPosition()) : 0;
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        // The delay aims just past the next whole second of playback: at 2350 ms it is 1000 - 350
        // + 100 = 750 ms, landing near 3100 ms; when not playing, the position counts as 0, giving
        // 1100 ms.
        handler.postDelayed(this, 1000 - (position % 1000) + 100);
      }
    }
  };

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      timeText = getTimeText();
      // Extras without the positionInAlbum key describe an externally supplied video under the
      // unprefixed ".name", ".videoPath" and ".third" keys; otherwise the data comes from the
      // playlist's current video.
      if (intent.getExtras() != null && !intent.hasExtra(getPackageName() + ".positionInAlbum")) {
        Bundle bundle = intent.getExtras();
        title = bundle.getString(".name");
        videoPath = bundle.getString(".videoPath");
        isThirdParty = bundle.getBoolean(".third");
      } else {
        // -1 means no index was passed, so the static playIndex keeps its value.
        int playIndex = intent.getIntExtra(getPackageName() + ".positionInAlbum", -1);
        if (playIndex != -1) {
          Objects.requireNonNull(getPlayerHelper());
          PlayListPlayer.playIndex = playIndex;
        }
        VideoFileData currentVideo = getPlayerHelper().currentVideo;
        if (currentVideo != null) {
          title = currentVideo.name;
          videoPath = currentVideo.path;
        } else {
          title = "";
          videoPath = "";
        }
        isThirdParty = false;
      }

      // Enters the foreground with the time text computed above, then starts the update loop on
      // the handler that onCreate created.
      startForeground(2018, MediaNotification.buildPlaybackNotification(this, title, timeText, videoPath, isThirdParty));
      handler.post(updateTask);
    }
    return super.onStartCommand(intent, flags, startId);
  }

}

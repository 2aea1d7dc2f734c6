/*
 * Builds the playback notification for the media-player service. Title and text come from the
 * arguments, the large icon comes from a bitmap cache keyed by the image url, and four broadcast
 * actions are attached: previous, play or pause, next and close. When the image is not cached yet,
 * a PlaybackIconTask is started on a new thread and the url is recorded in a weakly held map, so
 * repeated builds do not start it again. Until then the placeholder drawable is shown.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.core.app.NotificationCompat;

import com.obsavel.ijkplayer_ui.service.MediaPlayerService;

import java.lang.ref.WeakReference;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.playback.PlaybackIconTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import app.subtitle.BitmapCache;

public class MediaNotification {

    /**
     * Holds the urls whose icon load has been started. The map is only weakly reachable, so once
     * it is collected the next build creates a fresh map and a url may be loaded again.
     */
    public static WeakReference<ArrayMap<String, String>> pendingLoads = new WeakReference(new ArrayMap());

    public static Notification buildPlaybackNotification(Context context, String name, String songName, String urlHook, boolean isPlaying) {

        IMediaPlayer mediaPlayer = MediaPlayerService.player;
        Intent intent = new Intent(context, MediaPlayerService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 2019, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "PlayBackground Channel");

        // A null url is replaced by an empty key, so the cache lookup never receives null.
        String key = urlHook == null ? "" : urlHook;

        Bitmap bitmap = null;

        synchronized (BitmapCache.class) {
            bitmap = BitmapCache.cache.get(key);
        }


        // The placeholder is always set first and is replaced below only when a cached bitmap was
        // found.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.video_placeholder_img));


        // Not cached yet: start loading the image once per url
        if (bitmap == null && !TextUtils.isEmpty(urlHook)) {

            // The weak reference may have been cleared. In that case a new map is created and
            // stored back in the field.
            ArrayMap<String, String> loads = pendingLoads == null ? null : pendingLoads.get();
            if (loads == null) {
                loads = new ArrayMap<>();
                pendingLoads = new WeakReference<>(loads);
            }

            // The url is marked before the thread starts, so a second build for the same url while
            // its load is still running starts no second task.
            if (loads.get(urlHook) == null) {
                loads.put(urlHook, urlHook);
                new Thread(new PlaybackIconTask(urlHook)).start();
            }

        }

        if (bitmap != null) builder.setLargeIcon(bitmap);


        // Each button is a broadcast whose action is the package name plus a suffix, for example
        // the package name followed by .NEXT.
        final PendingIntent clickIntent1 = PendingIntent.getBroadcast(context, 1001,
                new Intent(context.getPackageName() + ".PREVIOUS"), PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent clickIntent2 = PendingIntent.getBroadcast(context, 1002,
                new Intent(context.getPackageName() + ".NEXT"), PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent clickIntent3 = PendingIntent.getBroadcast(context, 1003,
                new Intent(context.getPackageName() + ".PLAY"), PendingIntent.FLAG_UPDATE_CURRENT);
        // Play and pause share request code 1003, but their intents differ in action, so the
        // system keeps them as separate pending intents.
        final PendingIntent clickIntent33 = PendingIntent.getBroadcast(context, 1003,
                new Intent(context.getPackageName() + ".PAUSE"), PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent cancelIntent = PendingIntent.getBroadcast(context, 2030,
                new Intent(context.getPackageName() + ".STOP_SERVICE"), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Action action1 = new NotificationCompat.Action(R.drawable.bar_ic_play, context.getString(R.string.play), clickIntent3);
        NotificationCompat.Action action22 = new NotificationCompat.Action(R.drawable.bar_ic_stop, context.getString(R.string.pause), clickIntent33);
        NotificationCompat.Action action2 = new NotificationCompat.Action(R.drawable.bar_ic_last, context.getString(R.string.previous), clickIntent1);
        NotificationCompat.Action action3 = new NotificationCompat.Action(R.drawable.bar_ic_next, context.getString(R.string.next), clickIntent2);
        NotificationCompat.Action cancelAction = new NotificationCompat.Action(R.drawable.ic_close, context.getString(R.string.close), cancelIntent);

        builder.setSmallIcon(R.drawable.bar_ic_play).setContentTitle(name).setContentText(songName);
        builder.addAction(action2);
        // The middle button is chosen from MediaPlayerService.player: pause while that player
        // exists and is playing, and play otherwise, including when it is null.
        builder.addAction(mediaPlayer != null && mediaPlayer.isPlaying() ? action22 : action1);
        builder.addAction(action3);
        builder.addAction(cancelAction);
        Notification notification = builder.build();


        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26. There, the channel with the builder's id is created
            // with high importance the first time, and later calls reuse it.
            NotificationChannel channel = manager.getNotificationChannel("PlayBackground Channel");
            if (channel == null) {
                channel = new NotificationChannel("PlayBackground Channel", "PlayBackground Channel", NotificationManager.IMPORTANCE_HIGH);

                manager.createNotificationChannel(channel);
            }
        }


        return notification;
    }
}

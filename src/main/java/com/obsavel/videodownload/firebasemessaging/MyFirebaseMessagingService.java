/*
 * Turns incoming Firebase messages into a local notification. onCreate stores the service in
 * appContext, which onMessageReceived needs for its intents. Only messages with a notification
 * part are shown; data-only messages are just logged. The tap and dismiss actions both start
 * FireBaseOpenNotificationService with the message and uActionType 1 or 0. When the data has a
 * picUrl, Glide loads the bitmap into CustomBitmapGlideTarget; otherwise the notification is
 * posted at once under id 1010.
 */
package com.obsavel.videodownload.firebasemessaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.ad.Logger;
import app.media.DebugConfig;
import app.media.DebugUtils;
import app.notification.CustomBitmapGlideTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.enjoy.ads.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * FireBase 通知服务
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Set in onCreate and null before that, so the intents built in onMessageReceived depend on
     * onCreate having run.
     */
    public Context appContext;

    /**
     * 当有消息就会调用
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        if (DebugConfig.debug) {
            Logger.log("Thread.currentThread()");
        }
        String from = "From: " + remoteMessage.getFrom();
        if (DebugConfig.debug && from != null) {
            Logger.log(from);
        }
        if (remoteMessage.getData().size() > 0) {
            String result = "Message data payload: " + remoteMessage.getData();
            if (DebugConfig.debug && result != null) {
                Logger.log(result);
            }
        }
        // Two intents that differ only in their uActionType extra, 0 for dismissal and 1 for a
        // tap.
        Intent mCancelIntent = new Intent(appContext, FireBaseOpenNotificationService.class);
        mCancelIntent.putExtra("uActionType", 0);
        mCancelIntent.putExtra("uMessage", remoteMessage);
        Intent mLaunchIntent = new Intent(appContext, FireBaseOpenNotificationService.class);
        mLaunchIntent.putExtra("uActionType", 1);
        mLaunchIntent.putExtra("uMessage", remoteMessage);

        if (remoteMessage.getNotification() != null) {
            if (DebugUtils.isDebuggable(appContext)) {
                String messageNotificationBody = "Message Notification Body: " + remoteMessage.getNotification().getBody();
                if (DebugConfig.debug && messageNotificationBody != null) {
                    Logger.log(messageNotificationBody);
                }
            }
            String picUrl = null;
            Map<String, String> remoteData = remoteMessage.getData();
            if (remoteData != null && remoteData.containsKey("picUrl")) {
                picUrl = remoteData.get("picUrl");
            }
            String content1 = "picUrl:" + picUrl;
            if (DebugConfig.debug && content1 != null) {
                Logger.log(content1);
            }

            // The title falls back to the app name when null or empty, and a null body becomes an
            // empty string, so neither reaches the builder as null.
            String a = remoteMessage.getNotification().getTitle();

            String b = remoteMessage.getNotification().getBody();

            if (b == null) {
                b = "";
            }

            if (TextUtils.isEmpty(a)) {
                a = getString(R.string.app_name);
            }

            /* 用于打开 */
            Context applicationContext = getApplicationContext();
            String id = "StorySaver";
            mLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request codes 0 and 1 keep the two PendingIntents apart, since their intents match
            // in everything but extras; FLAG_UPDATE_CURRENT puts the newest message into them and
            // FLAG_ONE_SHOT lets each fire only once.
            PendingIntent pendingIntent = PendingIntent.getService(applicationContext, 0, mLaunchIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            /* 用于删除 */
            mCancelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent cancelIntent = PendingIntent.getService(applicationContext, 1, mCancelIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Channels exist from Android O on; recreating a channel with an existing id does not
            // change its light and vibration settings, so the values below only take effect when
            // it is first created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id StorySaver is also passed to the builder below; the vibration
                // pattern {100, 100, 200} means wait 100 ms, vibrate 100 ms, then wait 200 ms.
                NotificationChannel mChannel = new NotificationChannel(id, "StorySaver Channel", NotificationManager.IMPORTANCE_DEFAULT);

                // Configure the notification channel.
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                mChannel.enableLights(true);
                //小红点颜色
                mChannel.setLightColor(Color.RED);
                //通知的时候震动
                mChannel.enableVibration(true);
                //通知震动的频率
                mChannel.setVibrationPattern(new long[]{100, 100, 200});
                notificationManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder notificationBuilder;
            // Before O there is no channel, so the older constructor is used and the priority is
            // set on the notification itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder = new NotificationCompat.Builder(this, id);
            } else {
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
                notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
            }
            /* 声明点击后删除 */
            notificationBuilder.setAutoCancel(true);
            /*小图标*/
            notificationBuilder.setSmallIcon(storysaver.ins.fb.twitter.videodownloader.R.mipmap.ic_launcher);
            // 通知标题
            notificationBuilder.setContentTitle(a);
            // 通知内容
            notificationBuilder.setContentText(b);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setDeleteIntent(cancelIntent);
            /* 设置通知的默认值（震动，声音，灯光）包含所有选项。 */
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);

            // An absent or empty picUrl posts at once; the fixed id 1010 means each new plain
            // notification replaces the previous one.
            if (!(picUrl == null || picUrl.equals(""))) {
                // 有图片时先加载图片，再由目标发出通知
                RequestBuilder<Bitmap> requestBuilder = Glide.with(applicationContext).asBitmap();
                requestBuilder = requestBuilder.load(picUrl);
                requestBuilder.into(new CustomBitmapGlideTarget(this, notificationBuilder, notificationManager));
            } else {
                notificationManager.notify(1010, notificationBuilder.build());
            }
        }
    }

    /**
     * 当有消息删除时调用
     */
    @Override
    public void onDeletedMessages() {
        // This callback and onMessageSent only log a fixed marker string when DebugConfig.debug is
        // set.
        if (DebugConfig.debug) {
            Logger.log("Thread.currentThread()");
        }

    }

    /**
     * 服务器消息发送成功
     */
    @Override
    public void onMessageSent(@NonNull String s) {
        if (DebugConfig.debug) {
            Logger.log("Thread.currentThread()");
        }

    }

    @Override
    public void onNewToken(@NonNull String s) {
        // Only logs the refreshed token when debugging; it is not stored or sent anywhere here.
        String content = "=======firebase-message：" + " onNewToken方法：" + s;
        if (DebugConfig.debug && content != null) {
            Logger.log(content);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores this service as the Context used for the notification intents.
        appContext = this;
    }

}

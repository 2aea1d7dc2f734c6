/*
 * Posts a download notification for each task event of type 1 from the shared task LiveData, and
 * stops itself once the database has no rows of type 0 or -1 left. Each start builds one
 * RemoteViews and one builder in the completed state and goes foreground under the current next
 * id. It then swaps any earlier observer for a new one that reuses that builder. Filenames map to
 * notification ids through the companion LRU cache, so repeat events for one file update the same
 * notification. The companion counters and cache outlive a single service instance within the
 * process.
 */
package com.obsavel.videodownload.mvvm.ui.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.view.View
import android.widget.RemoteViews
import androidx.collection.LruCache
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import app.download.TaskLiveDataHolder
import app.download2.DownloadDao
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.mvvm.ui.receiver.NotificationClickReceiver
import storysaver.ins.fb.twitter.videodownloader.R

class DownloadObserveService : Service() {
  var notificationManager: NotificationManager? = null
  var notificationView: RemoteViews? = null
  private var taskObserver: Observer<TaskEntity>? = null
  companion object {
    /**
     * Holds at most 5120 filename-to-id entries; an evicted filename gets a fresh id on its next
     * event.
     */
    val notificationIds = LruCache<String, Int>(1024 * 5)
    /**
     * Starts at 50 and only grows when a new filename is seen, so startForeground reuses the id
     * the next new filename will take.
     */
    var nextNotificationId = 50
    /**
     * Example: the first start goes foreground as 50, and the first new filename also gets 50,
     * replacing the foreground notification's content.
     */
    var foregroundNotificationId = 50
    var foregroundTask: TaskEntity? = null
  }

  override fun onCreate() {
    super.onCreate()
  }

  override fun onDestroy() {
    // Detached from the service, the notifications already posted stay when it ends.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) stopForeground(STOP_FOREGROUND_DETACH) else stopForeground(false)
    // observeForever has no lifecycle, so the observer must be removed here or it keeps posting
    // after the service ends.
    taskObserver?.let {
      TaskLiveDataHolder.taskLiveData.removeObserver(it)
    }
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

    notificationManager =
      getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Channels exist only from API 26; older versions ignore the channel id passed to the builder.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = NotificationChannel(
        "download",
        "download_notification",
        NotificationManager.IMPORTANCE_LOW
      )
      notificationManager?.createNotificationChannel(channel)
    }
    notificationView = RemoteViews(packageName, R.layout.remoteview_download_notification)
    //显示完成图标
    notificationView?.setViewVisibility(R.id.ivNoticeTag, View.VISIBLE)
    notificationView?.setImageViewResource(R.id.ivNoticeTag, R.drawable.ic_prompt_completed)
    //隐藏失败提示
    notificationView?.setViewVisibility(R.id.ivNoticeFailTag, View.GONE)
    notificationView?.setViewVisibility(R.id.viewNoticeFailShade, View.GONE)
    notificationView?.setTextViewText(
      R.id.tvNoticeStatus,
      resources.getString(R.string.str_download_complete)
    )

    val builder = NotificationCompat.Builder(this, "download")
      .setSmallIcon(R.mipmap.ic_launcher)
      .setPriority(NotificationCompat.PRIORITY_LOW)
      .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
      .setAutoCancel(true)
    // Every notification shares one broadcast intent with request code 0, so they all open the
    // same receiver.
    builder.setContentIntent(
      PendingIntent.getBroadcast(
        this, 0, Intent(
          this,
          NotificationClickReceiver::class.java
        ), PendingIntent.FLAG_UPDATE_CURRENT
      )
    )
    var notification: Notification = builder.build()
    startForeground(nextNotificationId, notification)
    foregroundNotificationId = nextNotificationId
    // onStartCommand can run many times; without this removal each start would add another
    // observer and post every update more than once.
    taskObserver?.let {
      TaskLiveDataHolder.taskLiveData.removeObserver(it)
    }
    taskObserver = object : Observer<TaskEntity> {
      override fun onChanged(data: TaskEntity) {
        if (data.downloadType == 1) {
          notificationView?.setTextViewText(
            R.id.tvNoticeName,
            data.task?.info?.filename
          )
          var notificationId = notificationIds[data.task?.info?.filename!!]
          // A cache miss assigns the next id and advances the counter; a hit reuses the earlier
          // id.
          if (null == notificationId) {
            notificationId = nextNotificationId
            notificationIds.put(data.task?.info?.filename!!, notificationId)
            nextNotificationId++
          }
          // The shared RemoteViews was just given this task's name, so the built notification
          // carries it.
          builder.setCustomContentView(notificationView)
          notification =
            builder.build()

          notificationManager?.notify(notificationId, notification)
          if (notificationId == foregroundNotificationId) {
            foregroundTask = data
          }
        }
        if (data.downloadType == 1
          || data.downloadType == 2
        ) {
          //所有的任务均全部下载完成或移去下载任务
          val countTask = DownloadDao.queryFirstInt(
            "select count(*) from file_info where download_type=0 or download_type=-1", null
          )
          // A count of zero means no rows of type 0 or -1 remain.
          if (countTask <= 0) {
            // stopSelf does not return early, so the repost below still runs before onDestroy
            // detaches the foreground notification.
            stopSelf()
            // Posts again under the foreground id, with the name of the task that owns that id.
            if (null != foregroundTask) {
              notificationView?.setTextViewText(
                R.id.tvNoticeName,
                foregroundTask?.task?.info?.filename
              )
              builder.setCustomContentView(notificationView)
              notification =
                builder.build()
              notificationManager?.notify(foregroundNotificationId, notification)
            }
          }
        }

      }
    }
    taskObserver?.let {
      TaskLiveDataHolder.taskLiveData.observeForever(it)
    }
    return super.onStartCommand(intent, flags, startId)
  }

  override fun onBind(intent: Intent): IBinder? {
    return null
  }

}

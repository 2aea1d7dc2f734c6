package com.obsavel.videodownload.mvvm.ui.activity

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import app.download.DownloadTaskFactory
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService

/**
 * "Continue" on the unfinished-downloads dialog: starts again each rebuilt task that was given a
 * listener, and the service that follows the downloads.
 */
class DownloadContinueListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        for (task in DownloadTaskFactory.tasks) {
            val listener = task.listener ?: continue
            task.enqueue(listener)
        }
        ContextCompat.startForegroundService(activity, Intent(activity, DownloadObserveService::class.java))
    }
}

/*
 * Scheduled job that ends a sleep timer: it broadcasts the package's PAUSE action, which
 * MediaPlayerService's receiver handles, resets "key_item_timer" to 0 and reports the job as
 * finished without rescheduling.
 */
package com.obsavel.ijkplayer_ui.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;

/**
 * Job 计划播放任务，时间到暂停播放
 */

public class TimerJobService extends JobService {
  @Override
  public boolean onStartJob(JobParameters params) {
    String pausePlay = getPackageName() + ".PAUSE";
    sendBroadcast(new Intent(pausePlay));

    getSharedPreferences("Pref", Context.MODE_PRIVATE)
            .edit()
            .putInt("key_item_timer", 0)//暂停后定时器取消
            .apply();
    jobFinished(params, false);
    new StringBuilder().append("Timer--->onStartJob:").append(params);
    return true;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    // Returning false means a job stopped early is not retried.
    return false;
  }
}

/*
 * Application entry point that, only in the app's main process, sets up the download engine with a
 * 10 second connect timeout, statistics reporting, the ad SDK and a background init thread. It
 * also receives every activity's lifecycle events, forwards each to MoPub and tracks the current
 * activity. An inForeground flag is cleared in onActivityStopped once the process loses foreground
 * importance, and onActivityStarted shows a startup ad only when that flag is false, that is, when
 * the app comes back from the background. That ad is capped per calendar day by a count and a date
 * kept in shared preferences, and it is skipped for VIP users.
 */
package com.obsavel.videodownload.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.text.TextUtils
import ads.AppOpenAdManager
import ads.StartupInterstitialManager
import ads2.AdConfig
import analytics.Analytics
import app.download.ContextHolder
import app.download.DownloadTaskFactory
import app.download.MetaDataReader
import app.billing.BillingManager
import com.enjoy.ads.EnjoyAds
import com.liulishuo.okdownload.OkDownloadProvider
import com.mopub.common.MoPub
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.videodownload.mvvm.ui.activity.InterstitialAdActivity
import app.media.DebugConfig
import app.media.DebugUtils
import app.media.PrefsUtils
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection
import startup.InitRunnable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import storysaver.ins.fb.twitter.videodownloader.R
import app.ad.DispatchTask
import app.ad.Logger
import vip.VipSharePreference

class ForInsApplication : VideoDownApplication(),Application.ActivityLifecycleCallbacks {

    /**
     * Starts true so the first activity launch never triggers the return-to-app ad; only
     * onActivityStopped sets it false.
     */
    private var inForeground = true

    /** The activity last started or resumed. */
    var currentActivity: Activity? = null


    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)

        val myPid = Process.myPid()
        val processName = getProcessName(myPid, applicationContext)
        // Other processes of the app have a different name and skip all setup; an empty name from
        // getProcessName also skips it.
        if (packageName == processName) {
            val taskFactory = DownloadTaskFactory.instance
            val configBuilder = DownloadOkHttp3Connection.Factory()
            // builder() makes the OkHttp client builder when none is set
            val clientBuilder = configBuilder.builder()
            clientBuilder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
            // The client builder from the first factory, carrying the 10 second connect timeout,
            // is handed to this second factory, which is the one the downloader uses.
            val downloadConfig = DownloadOkHttp3Connection.Factory()
            downloadConfig.setBuilder(clientBuilder)
            val downloaderBuilder = OkDownload.Builder(OkDownloadProvider.context)
            downloaderBuilder.connectionFactory(downloadConfig)
            val downloader = downloaderBuilder.build()
            // the downloader singleton may only be set once: setSingletonInstance throws
            // "OkDownload must be null." when it is already set, checking again under its lock
            OkDownload.setSingletonInstance(downloader)

            if (DebugUtils.isDebuggable(OkDownloadProvider.context)) {
                BillingManager.callback = null
            }

            val contextHolder = ContextHolder.getInstance()
            ContextHolder.flag = true
            contextHolder.context = this

            //统计事件
            EnjoyStaInternal.getInstance().setDebug(false)
            EnjoyStaInternal.getInstance().init(this, 2)
            // The tested literal is not empty, so the channel resolves to GOOGLEPLAY and the
            // UMENG_CHANNEL metadata is not read.
            val requestChannel = if (TextUtils.isEmpty("GOOGLEPLAY")) {
                MetaDataReader.getMetaDataString(contextHolder.context, "UMENG_CHANNEL", "GOOGLEPLAY")
            } else {
                "GOOGLEPLAY"
            }
            EnjoyStaInternal.getInstance().setRequestChannel(requestChannel)
            //激活用户统计
            EnjoyStaInternal.getInstance().eventReportActiveDevice()
            // 注册设备
            EnjoyStaInternal.getInstance().eventRegisterDevice(null)
            ContextHolder.getInstance()
            // flag was set true a few lines above, so the APP_OPEN event is reported here.
            if (ContextHolder.flag) {
                EnjoyStaInternal.getInstance().eventReportNormal("APP_OPEN")
            }


            if (DebugConfig.debug) {
                Logger.log("Thread.currentThread()")
            }
            //初始化 EnjoyAds
            EnjoyAds.init(this, "1121")
            //设置是否为测试广告，true表示测试服，false表示正式服
            EnjoyAds.setEnjoyTest(false)
            //设置是否为调试模式
            EnjoyAds.setDebugServer(false)
            // The rest of startup in InitRunnable runs on its own thread, so onCreate returns
            // without waiting for it.
            Thread(InitRunnable(this)).start()
        }

    }

    /**
     * Scans the running app processes for the given pid and returns that process's name; a missing
     * ActivityManager, a null or empty list, or no matching pid all give an empty string.
     */
    private fun getProcessName(pid: Int, context: Context): String {
        val manager = (context.applicationContext
            .getSystemService(Context.ACTIVITY_SERVICE) ?: return "") as ActivityManager
        val runningAppList = manager.runningAppProcesses
        if (runningAppList != null && !runningAppList.isEmpty()) {
            for (processInfo in manager.runningAppProcesses) {
                if (processInfo.pid == pid) return processInfo.processName
            }
        }
        return ""
    }



    override fun onActivityPaused(activity: Activity) {
        MoPub.onPause(activity);
    }
    /**
     * Ad logic runs only on the first start after the app went to the background, and inForeground
     * is set true at once so later starts in the same visit skip it; finishing activities and VIP
     * users are skipped as well.
     */
    override fun onActivityStarted(activity: Activity) {
        if (!inForeground) {
            inForeground = true
            if (!activity.isFinishing) {
                //购买vip不显示插屏
                if (!VipSharePreference.isVip(activity)) {
                    var flag = false
                    // With downloadAdEnabled at 0 flag stays false, so no ad is shown and neither
                    // the date nor the counter is touched.
                    if (AdConfig.downloadAdEnabled != 0) {
                        val times = activity.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                            .getInt("open_ad_times", 0)
                        val current_date =
                            SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
                        var sameDay = true
                        // open_date is rewritten on the first check of a new day, so sameDay is
                        // false only at that first check.
                        if (current_date != PrefsUtils.getString(activity, "open_date")) {
                            sameDay = false
                            PrefsUtils.setString(activity, "open_date", current_date)
                        }

                        // Example with downloadAdMaxTimes 3: times 2 on the same day shows an ad,
                        // times 3 on the same day does not, and times 3 on a new day shows one
                        // while the next check resets the counter to 0.
                        if (times < AdConfig.downloadAdMaxTimes || !sameDay) {
                            flag = true
                        }
                        if (times >= AdConfig.downloadAdMaxTimes && !sameDay) {
                            PrefsUtils.setInt(activity, "open_ad_times", 0)
                        }


                    }
                    if (flag) {
                        Analytics.getInstance(activity).logEvent("开屏广告触发", "开屏广告触发")
                        val startupInterstitialManager = StartupInterstitialManager.getInstance()
                        // A loaded startup interstitial takes precedence and is shown in
                        // InterstitialAdActivity; this path does not increment open_ad_times.
                        if (startupInterstitialManager.isLoaded) {
                            Analytics.getInstance(activity).logEvent("开屏广告展示成功", "开屏广告展示成功")
                            activity.startActivity(
                                Intent(
                                    activity,
                                    InterstitialAdActivity::class.java
                                )
                            )
                        } else {
                            val appOpenAdManager = AppOpenAdManager.getInstance()
                            if (appOpenAdManager.isLoaded) {
                                Analytics.getInstance(activity).logEvent("开屏广告展示成功", "开屏广告展示成功")
                                // A loading dialog is shown and stored on the manager, then
                                // DispatchTask with the manager and activity is posted 1000 ms
                                // later on this thread's looper.
                                val loadingDialog = ProgressDialog.show(
                                    activity,
                                    "",
                                    activity.getString(R.string.str_loading)
                                )
                                AppOpenAdManager.getInstance().progressDialog = loadingDialog
                                Handler().postDelayed(
                                    DispatchTask(
                                        AppOpenAdManager.getInstance(),
                                        activity
                                    ), 1000
                                )
                                // Adds 1 to the open_ad_times value read from video_download_info
                                // and writes the result through PrefsUtils.
                                PrefsUtils.setInt(
                                    activity, "open_ad_times",
                                    activity.getSharedPreferences(
                                        "video_download_info",
                                        Context.MODE_PRIVATE
                                    ).getInt("open_ad_times", 0) + 1
                                )

                            }
                        }
                    }
                }
            }
        }

        // MoPub hears of every start, and currentActivity is updated whether or not an ad was
        // considered.
        MoPub.onStart(activity);
        currentActivity = activity

    }
    override fun onActivityDestroyed(activity: Activity) {
        MoPub.onDestroy(activity);
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
    override fun onActivityStopped(activity: Activity) {
        // The app stays marked foreground if its own process still has foreground importance, as
        // when one activity stops while another of the app is visible; otherwise, or when the
        // process list is null, it is marked background so the next start checks for an ad, and
        // MoPub.onStop runs on every path.
        val appProcessInfo = (getSystemService(ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        if (appProcessInfo != null) {
            for (appInfo in appProcessInfo) {
                if (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appInfo.processName == applicationInfo.processName) {
                    inForeground = true
                    MoPub.onStop(activity);
                    return
                }
            }
            inForeground = false
            MoPub.onStop(activity);

            return
        }
        inForeground = false
        MoPub.onStop(activity);

    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        MoPub.onCreate(activity);
    }

    override fun onActivityResumed(activity: Activity) {
        MoPub.onResume(activity);
        currentActivity = activity
    }
}

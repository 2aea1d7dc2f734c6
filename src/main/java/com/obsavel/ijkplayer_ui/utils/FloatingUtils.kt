/*
 * Shows one video in a floating overlay window above other apps and keeps it in step with the
 * playlist, screen state and subtitles. show3 either inflates the overlay, wires its controls and
 * adds it to the WindowManager, or, when a view is already showing, only swaps the video path on
 * the existing player. onVideoChanged does the same swap when the playlist moves on. The fields
 * are the shared state: floatingView holds the overlay, videoData the current item, handler and
 * hideRunnable the five-second auto-hide of the controller, and appContext the context the
 * ScreenReceiver is registered with. close tears all of this down, and show3 builds a new overlay
 * only while isShowing is false.
 */
package com.obsavel.ijkplayer_ui.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.RelativeLayout

import com.obsavel.ijkplayer_ui.PlayListPlayer
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.FloatingVideoData
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.event.PayerEvent
import com.obsavel.ijkplayer_ui.event.PlayRecordEvent
import com.obsavel.ijkplayer_ui.service.FloatingService
import com.obsavel.ijkplayer_ui.view.IjkVideoView

import java.lang.ref.WeakReference

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus

import storysaver.ins.fb.twitter.videodownloader.R

import app.subtitle.CloseClickListener
import app.subtitle.CompletionResetListener
import app.subtitle.ControllerToggleListener
import app.subtitle.FloatingDragListener
import app.subtitle.FloatingZoomClickListener
import app.subtitle.MuteClickListener
import app.subtitle.PlayPauseClickListener
import app.subtitle.PlayVideoClickListener
import app.subtitle.PlayerPrefs
import app.subtitle.SpeedPreparedListener
import app.subtitle.SubtitleDisplayListener
import app.subtitle.SubtitleManager
import app.subtitle.SwitchVideoClickListener
import app.subtitle.VideoOpenClickListener

/**
 * Implements the playlist listener so that, once show3 registers it, a playlist switch reaches
 * onVideoChanged.
 */
object FloatingUtils: PlayListPlayer.PlayListListener{
    @JvmField
    var videoData: FloatingVideoData? = null
    /**
     * Held weakly, so this object does not by itself keep the overlay alive; read it through
     * getFloatingView.
     */
    @JvmField
    var floatingView: WeakReference<View>? = null
    @JvmField
    var handler: Handler? = null
    @JvmField
    var hideRunnable: Runnable? = null
    /**
     * Non-null only between registration in show3 and unregistration in close.
     */
    @JvmField
    var screenReceiver: ScreenReceiver? = null
    /**
     * Either the FloatingService or the application context; close uses it both to unregister the
     * receiver and to decide whether to stop the service.
     */
    @JvmField
    var appContext: Context? = null

    @JvmStatic
    fun isShowing(): Boolean{
        // Both checks are needed because the reference object can outlive the view it points to.
        return floatingView != null && getFloatingView() != null
    }

    /**
     * Steps run in this order: unregister the receiver, cancel subtitle loading, stop and release
     * the player, remove the window, stop the service, clear every field, and post the event last.
     */
    @JvmStatic
    fun close(context: Context){
        /*注销屏幕状态Receiver*/
        screenReceiver?.run {
            (appContext as? Context)?.unregisterReceiver(this)
            screenReceiver = null //销毁receiver对象
        }
        //关闭字幕
        updatePlayback(context, false)
        // If the view is already gone, release and removeView are skipped, but the state below is
        // still cleared.
        getFloatingView()?.run {
            //置空播放控制器所有未决的操作消息，停止播放并释放播放器
            findViewById<IjkVideoView>(R.id.ijkVideoView).run {
                stopPlayback()
                stopBackgroundPlay()
                release(true)
            }
            // Removes the view through the WindowManager of the context passed in, not through
            // appContext.
            val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.removeView(this)
        }
        (appContext as? FloatingService)?.stopSelf()// 如果是服务的context则停止服务
        appContext = null
        // Clearing floatingView makes isShowing false, so the next show3 builds a fresh overlay.
        floatingView = null
        videoData = null
        handler = null
        hideRunnable = null
        // Posted after the fields are cleared, so any subscriber that checks isShowing sees false.
        EventBus.getDefault().post(PayerEvent(10007, Bundle()))
    }

    @JvmStatic
    fun show3(context: Context, floatingVideoData: FloatingVideoData) {
        // Stored before the branch, so the reuse path and the code after it both work on the new
        // item.
        videoData = floatingVideoData
        //当视频悬浮视图未显示时才初始化
        if (!isShowing()) {
            val view: View = LayoutInflater.from(context).inflate(R.layout.layout_video_floating, null)
            floatingView = WeakReference(view)
            view.run {
                //与拖动、缩放监听器共享的尺寸引用
                val baseWidth = Ref.IntRef().apply { element = context.getResources().getDimensionPixelSize(R.dimen.dp_360) }
                val baseHeight = Ref.IntRef().apply { element = context.getResources().getDimensionPixelSize(R.dimen.dp_202_5) }
                // Example in portrait at 1080x2340, if dp_8 is 21 px and dp_96 is 252 px: maxWidth
                // 1101, maxHeight 2088, maxVWidth 2361, maxVHeight 828.
                val maxWidth = Ref.IntRef().apply { element = context.getResources().displayMetrics.widthPixels + context.getResources().getDimensionPixelSize(R.dimen.dp_8) }
                val maxHeight = Ref.IntRef().apply { element = context.getResources().displayMetrics.heightPixels - context.getResources().getDimensionPixelSize(R.dimen.dp_96) }
                val maxVWidth = Ref.IntRef().apply { element = context.getResources().displayMetrics.heightPixels + context.getResources().getDimensionPixelSize(R.dimen.dp_8) }
                val maxVHeight = Ref.IntRef().apply { element = context.getResources().displayMetrics.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.dp_96) }
                val mMaxWidth = Ref.IntRef().apply { element = maxWidth.element }
                val mMaxHeight = Ref.IntRef().apply { element = maxHeight.element }
                // After this block, maxWidth/maxHeight always hold the bounds for portrait,
                // maxVWidth/maxVHeight the bounds for landscape, and mMaxWidth/mMaxHeight the pair
                // for the current orientation.
                if (context.getResources().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                    maxWidth.element = context.getResources().displayMetrics.heightPixels + context.getResources().getDimensionPixelSize(
                        R.dimen.dp_8
                    )
                    maxHeight.element = context.getResources().displayMetrics.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.dp_96)
                    maxVWidth.element = context.getResources().displayMetrics.widthPixels + context.getResources().getDimensionPixelSize(R.dimen.dp_8)
                    maxVHeight.element = context.getResources().displayMetrics.heightPixels - context.getResources().getDimensionPixelSize(R.dimen.dp_96)
                    mMaxWidth.element = maxVWidth.element
                    mMaxHeight.element = maxVHeight.element
                }

                /*系统API>=23时需要悬浮窗权限*/
                val ijkVideoView: IjkVideoView = findViewById(R.id.ijkVideoView)
                // The window, listeners, playback and receiver are set up only when the overlay
                // permission is present or not required below API 23.
                if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context)) {
                    var windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    var params: WindowManager.LayoutParams = WindowManager.LayoutParams()
                    // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; earlier
                    // versions use TYPE_PHONE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    } else {
                        params.type = WindowManager.LayoutParams.TYPE_PHONE
                    }
                    params.format = PixelFormat.RGBA_8888
                    params.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)// 不可聚焦和不可触摸才可点击到穿透的地方

                    // The window always starts at the base size, whatever the orientation.
                    params.width = baseWidth.element
                    params.height = baseHeight.element
                    val playList = PlayListPlayer.playList
                    if (playList == null || playList.size <= 1) {
                        var imbFloatingNext : ImageButton = view.findViewById(R.id.imbFloatingNext)
                        imbFloatingNext.setVisibility(View.GONE)
                        var imbFloatingFormer : ImageButton = view.findViewById(R.id.imbFloatingFormer)
                        imbFloatingFormer.setVisibility(View.GONE)
                    }
                    // A tap anywhere on the overlay toggles the controller; the drag listener also
                    // gets two fresh IntRefs that nothing else holds.
                    view.setOnClickListener(ControllerToggleListener(view))
                    view.setOnTouchListener(
                        FloatingDragListener(
                            Ref.IntRef(),
                            Ref.IntRef(),
                            context,
                            mMaxWidth,
                            maxVWidth,
                            mMaxHeight,
                            maxVHeight,
                            maxWidth,
                            maxHeight,
                            params,
                            baseWidth,
                            baseHeight,
                            windowManager,
                            view
                        )
                    )
                    findViewById<ImageButton>(R.id.imbFloatingSound).setOnClickListener(MuteClickListener(view, context))
                    findViewById<ImageButton>(R.id.imbFloatingPlay).setOnClickListener(
                        PlayPauseClickListener(view, ijkVideoView, context))
                    findViewById<ImageButton>(R.id.imbFloatingClose).setOnClickListener(CloseClickListener(context))
                    findViewById<ImageButton>(R.id.imbFloatingNext).setOnClickListener(PlayVideoClickListener(context))
                    findViewById<ImageButton>(R.id.imbFloatingFormer).setOnClickListener(SwitchVideoClickListener(context))
                    ijkVideoView.setOnCompletionListener(CompletionResetListener(view, context))
                    findViewById<ImageButton>(R.id.imbFloatingZoom).run {
                        // The zoom button is reset to tag 0 and level 0 every time a new overlay
                        // is built.
                        tag = 0
                        setImageLevel(0)
                    }
                    findViewById<ImageButton>(R.id.imbFloatingZoom).setOnClickListener(FloatingZoomClickListener(baseWidth, context, baseHeight, view, params, windowManager))
                    findViewById<ImageButton>(R.id.imbFloatingOut).setOnClickListener(VideoOpenClickListener(context, ijkVideoView))
                    // The speed is read once, when the overlay is built, and handed to the
                    // prepared listener.
                    val speedFloat: Float = PlayerPrefs.getPlayerSpeed(context)
                    ijkVideoView.setOnPreparedListener(SpeedPreparedListener(speedFloat, context))
                    ijkVideoView.run {
                        setVideoPath(floatingVideoData.videoPath)
                        start()
                        // Seeking after start resumes from the position the caller handed over in
                        // curPos.
                        seekTo(floatingVideoData.curPos)
                    }
                    // The view is added only after its listeners and playback are set up.
                    windowManager.addView(view, params)

                    //字幕
                    val subtitleManager = SubtitleManager.getInstance()
                    // The subtitle listener is bound to this view through the SubtitleManager
                    // singleton.
                    subtitleManager.listener = SubtitleDisplayListener(view)

                    // This is the context the receiver is registered with below; close relies
                    // on it to unregister.
                    appContext = if (context is FloatingService) context else context.applicationContext
                    /*注册屏幕状态Receiver*/
                    val filter = IntentFilter()
                    filter.addAction(Intent.ACTION_SCREEN_OFF)
                    filter.addAction(Intent.ACTION_SCREEN_ON)
                    filter.addAction(Intent.ACTION_USER_PRESENT)
                    filter.addAction(context.packageName + ".PAUSE")
                    screenReceiver = ScreenReceiver()
                    appContext?.registerReceiver(screenReceiver, filter)
                }
            }
            // Posted after every new build, whether or not the permission check passed.
            EventBus.getDefault().post(PayerEvent(10008, Bundle()))

            //监听播放列表的视频切换
            val list = PlayListPlayer.getInstance(context)
            // Registered only when a new overlay is built; the reuse path keeps the earlier
            // registration.
            list.listener = this
        } else {
            //悬浮视图已显示，则只是更换了视频
            getFloatingView()?.findViewById<IjkVideoView>(R.id.ijkVideoView)?.run {
                //暂停播放
                if (isPlaying) {
                    // The reuse path keeps the same player, window, sizes, listeners and receiver,
                    // and changes only the source.
                    pause()
                }
                invalidate()
                setVideoPath(floatingVideoData.videoPath)
                //开始播放
                start()
                setRender(2)
                // As in the first build, playback resumes at curPos.
                seekTo(floatingVideoData.curPos)
            }
        }

        // With no playlist the buttons keep their current visibility; with one item or fewer they
        // are hidden, otherwise shown.
        PlayListPlayer.playList?.let { playList ->
            if (playList.size <= 1) {
                getFloatingView()?.findViewById<ImageButton>(R.id.imbFloatingNext)?.setVisibility(View.GONE)
                getFloatingView()?.findViewById<ImageButton>(R.id.imbFloatingFormer)?.setVisibility(View.GONE)
            } else {
                getFloatingView()?.findViewById<ImageButton>(R.id.imbFloatingNext)?.setVisibility(View.VISIBLE)
                getFloatingView()?.findViewById<ImageButton>(R.id.imbFloatingFormer)?.setVisibility(View.VISIBLE)
            }
        }

        //初始化UI状态
        getFloatingView()?.findViewById<ImageButton>(R.id.imbFloatingPlay)?.tag = 0
        // Tag 0 marks playing; ScreenReceiver sets tag 1 when it pauses and 0 again when it
        // resumes.
        getFloatingView()?.findViewById<ImageButton>(R.id.imbFloatingPlay)?.setImageLevel(0)
        var audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // For example, at volume 3 with the stream muted, isMute becomes true on API 23 and above
        // but stays false below.
        var isMute: Boolean = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isMute = isMute || audioManager.isStreamMute(AudioManager.STREAM_MUSIC) //如果是静音则注为1，否则为0
        }
        // The sound button's tag and image level use 1 for muted and 0 for not muted.
        getFloatingView()?.findViewById<ImageButton>(R.id.imbFloatingSound)?.tag = if (isMute) 1 else 0
        getFloatingView()?.findViewById<ImageButton>(R.id.imbFloatingSound)?.setImageLevel(if (isMute) 1 else 0)

        //根据初始化的静音状态，执行静音操作
        getFloatingView()?.findViewById<IjkVideoView>(R.id.ijkVideoView)?.postDelayed({
            // Runs 500 ms later and applies the detected mute state to the music stream.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, isMute)
        }, 500)

        //关闭播放器
        if (context is VideoPhotoActivity) {
            // Finishes the full-screen player, so the video keeps playing only in the overlay.
            context.finish()
        }

        /*定时隐藏控制器*/
        handler = handler ?: Handler(Looper.getMainLooper())
        hideRunnable = HideControllerTask.instance

        //显示控制器
        if (getFloatingView()?.findViewById<RelativeLayout>(R.id.rlFloatingController)?.getVisibility() !=
            View.VISIBLE) {
            // The controller is shown first, then the timer hides it 5 s later.
            getFloatingView()?.findViewById<RelativeLayout>(R.id.rlFloatingController)?.setVisibility(View.VISIBLE)
        }

        //启动隐藏控制器的计时器
        resetHideTimer()

        //在线视频
        if (floatingVideoData.videoPath.startsWith("http")) {
            // Only paths that start with "http" are recorded, with position 0 and canDownload
            // passed as 1 or 0.
            EventBus.getDefault().post(PlayRecordEvent(floatingVideoData.videoPath, floatingVideoData.album,
                floatingVideoData.name, 0, floatingVideoData.type, if (floatingVideoData.canDownload) 1 else 0))
        }
    }

    /**
     * Acts only while the overlay is showing and the new item has a path. videoData is updated in
     * place, and if it is null those updates are skipped but the video still switches. Unlike
     * show3, this does not seek, and it does not reset the button visibility, play tag or mute
     * state.
     */
    override fun onVideoChanged(data: VideoFileData) {
        val filePathSaveInDb = data.filePathSaveInDb
        //悬浮播放显示时，替换成新的视频
        if (isShowing() && filePathSaveInDb != null) {
            videoData?.videoPath = filePathSaveInDb
            videoData?.type = data.type
            videoData?.canDownload = data.canDownload
            videoData?.album = data.album
            videoData?.name = data.name
            //悬浮视图已显示，则只是更换了视频
            getFloatingView()?.findViewById<IjkVideoView>(R.id.ijkVideoView)?.run {
                //暂停播放
                if (isPlaying) {
                    pause()
                }
                invalidate()
                setVideoPath(filePathSaveInDb)
                //开始播放
                start()
                setRender(2)
            }

            //显示控制器
            if (getFloatingView()?.findViewById<RelativeLayout>(R.id.rlFloatingController)?.getVisibility() !=
                View.VISIBLE) {
                getFloatingView()?.findViewById<RelativeLayout>(R.id.rlFloatingController)?.setVisibility(View.VISIBLE)
            }

            //启动隐藏控制器的计时器
            resetHideTimer()
        }
    }

    override fun onNameChanged(newName: String?) {
        // do nothing
    }

    /**
     * Empty: at the end of the list the overlay stays on its last video.
     */
    override fun onPlayListEnd() {}

    fun getFloatingView(): View?{
        return floatingView?.get()
    }

    /**
     * Removing before posting leaves at most one pending hide, 5000 ms after the latest call; it
     * does nothing while handler is null, that is, before show3 or after close.
     */
    fun resetHideTimer() {
        handler?.run {
            hideRunnable?.let {
                removeCallbacks(it)
                postDelayed(it, 5000)
            }
        }
    }

    fun updatePlayback(context: Context, isPlaying: Boolean) {
        // Loads subtitles only when playing is requested, they are enabled in the preferences, and
        // both the item and the video view exist; any other case cancels pending work.
        if (isPlaying && PlayerPrefs.isSubtitleOpen(context)) {
            val currentData = videoData
            val currentVideo = getFloatingView()?.findViewById<IjkVideoView>(R.id.ijkVideoView)
            if (currentData != null && currentVideo != null) {
                SubtitleManager.getInstance().loadSubtitle(context, videoData?.videoPath,
                    getFloatingView()?.findViewById<IjkVideoView>(R.id.ijkVideoView))
            }
        } else {
            SubtitleManager.getInstance().cancelPending()
        }
    }

    /*屏幕状态Receiver*/
    class ScreenReceiver: BroadcastReceiver() {
        //用来判断开屏时是否之前在播放中
        var wasPlayingBeforeScreenOff: Boolean = false

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // Screen-on is ignored, so playback resumes only on USER_PRESENT, which arrives
                // after the keyguard is dismissed.
                Intent.ACTION_SCREEN_ON -> {}
                Intent.ACTION_SCREEN_OFF -> {
                    floatingView?.get()?.run {
                        val ijkVideoView: IjkVideoView? = findViewById(R.id.ijkVideoView)
                        ijkVideoView?.run {
                            // Only a video that was playing is paused and marked, so a video the
                            // user had paused stays paused after unlock.
                            if (isPlaying()) {
                                wasPlayingBeforeScreenOff = true
                                pause()
                                floatingView?.get()?.findViewById<ImageButton>(R.id.imbFloatingPlay)?.run {
                                    tag = 1
                                    setImageLevel(1)
                                }
                                updatePlayback(context, false)
                            }
                            //记录进度
                            if (!TextUtils.isEmpty(videoData?.videoPath)) {
                                // The position is saved even when the video was not playing, under
                                // the video path as key in the "Pref" preferences.
                                context.getSharedPreferences(
                                    "Pref",Context.MODE_PRIVATE)
                                    .edit().putLong((videoData?.videoPath), getCurrentPosition().toLong()).apply()
                            }
                        }
                    }
                }
                Intent.ACTION_USER_PRESENT -> {
                    floatingView?.get()?.run {
                        val ijkVideoView: IjkVideoView? = findViewById(R.id.ijkVideoView)
                        ijkVideoView?.run {
                            //未播放且之前正在播放则开始播放
                            if (!isPlaying() && wasPlayingBeforeScreenOff) {
                                // The flag is cleared before starting, so a later unlock after a
                                // manual pause does not restart playback.
                                wasPlayingBeforeScreenOff = false
                                start()
                                //暂停按钮改为播放状态，状态为0
                                floatingView?.get()?.findViewById<ImageButton>(R.id.imbFloatingPlay)?.setTag(0)
                                floatingView?.get()?.findViewById<ImageButton>(R.id.imbFloatingPlay)?.setImageLevel(0)
                                updatePlayback(context, true)
                            }
                        }
                    }
                }
            }
        }
    }
}

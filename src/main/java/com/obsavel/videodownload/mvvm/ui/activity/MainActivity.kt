/*
 * Runs the app's four-page main screen (play, story, URL download, settings) in a ViewPager with a
 * custom tab strip, and serves as the hub for EventBus messages from fragments, players and ad
 * code. onCreate sets the layout, registers on EventBus, builds the pages and tabs, then starts
 * the permission-gated setup and the push-topic subscriptions. The fragments list is read by fixed
 * index, and the toolbar menu is rebuilt from the selected tab through invalidateOptionsMenu.
 * onResume reloads pending downloads from the database, and onDestroy unregisters and clears the
 * ad singletons' listeners, contexts and ads.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import ads2.InterstitialAdManager as AdJumpHelper
import ads.NativeAdLoader as ExitAdManager
import adhandler.DownloadAdHandler
import adhandler.ExitAdHandler
import adhandler.HomeAdHandler
import adhandler.PlayAdHandler
import adhandler.ResultAdHandler
import adhandler.RewardAdHandler
import adhandler.ShareAdHandler
import adhandler.SplashAdHandler
import adhandler.StoryAdHandler
import adhandler.UrlAdHandler
import ads.AdState
import ads.AdChannelResolver
import ads.DownloadAdLoader
import ads.BannerAdManager as ExitBannerAd
import ads.NativeAdLoader as ExitNativeAd
import ads.HomeBannerAd
import ads.HomeNativeAdManager as HomeNativeAd
import ads.OpenAdLoader
import ads.StudioBannerAd as PlayBannerAd
import ads.StudioNativeAdManager as PlayNativeAd
import ads.NativeAdManager as ResultNativeAd
import ads.RewardAdLoader
import ads.ShareAdLoader
import ads.SplashAdLoader
import ads.StoryAdLoader
import ads.UrlAdLoader
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.liulishuo.okdownload.DownloadTask
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.event.PayerEvent
import com.obsavel.ijkplayer_ui.event.VideoPhotoDownloadEvent
import com.obsavel.ijkplayer_ui.utils.ShareTarget as VideoPhotoFrom
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.maincomponent.widget.RobotoBoldTextView
import com.obsavel.maincomponent.widget.RobotoRegularTextView
import com.obsavel.videodownload.base.BaseStoragePermissionActivity
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter
import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment
import com.obsavel.videodownload.mvvm.ui.fragment.MainContainerFragment
import com.obsavel.videodownload.mvvm.ui.fragment.PlayFragment
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment
import com.obsavel.videodownload.mvvm.ui.fragment.SettingFragment
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService
import com.obsavel.videodownload.mvvm.viewmodel.MainViewModel
import app.request.StoragePermissionHelper
import app.download2.DownloadDatabaseHelper
import app.download2.DownloadDao
import app.download2.DownloadEntity
import app.dialog.BaseDialog as CustomDialog
import app.dialog.MainDialogs
import app.dialog.ApplyTasksClickListener as DownloadContinueClickListener
import app.dialog.DismissThenDelegateClickListener as ExitClickListener
import app.dialog.SortByDateClickListener
import app.dialog.SortByNameClickListener
import app.dialog.CancelDialogClickListener as SortCancelClickListener
import app.dialog.SortConfirmClickListener as SortOkClickListener
import app.dialog.ReverseOrderToggleListener as SortReverseClickListener
import event.AdEventMessage
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.layout_main.*
import kotlinx.android.synthetic.main.layout_tab_play.*
import kotlinx.android.synthetic.main.layout_tab_setting.*
import kotlinx.android.synthetic.main.layout_tab_story.*
import kotlinx.android.synthetic.main.layout_tab_url.*
import app.download.DownloadTaskFactory
import app.download.StoragePaths
import app.media.NetworkUtils
import app.download.StoryChooserPopup as PopupUtil
import app.download.ContextHolder
import app.download.VideoPhotoDownloadListener
import app.request.RequestHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.PermissionUtils
import app.ui.listeners.SortChangeListener as PlaySortListener
import analytics.Analytics
import storysaver.ins.fb.twitter.videodownloader.R
import app.listener.MainTabClickListener as PlayTabClickListener
import app.listener.MainTabThirdClickListener as SettingTabClickListener
import app.listener.MainTabFirstClickListener as StoryTabClickListener
import app.listener.MainTabSecondClickListener as UrlTabClickListener
import utils.DeviceUtil
import app.media.PrefsUtils
import utils.SystemUtility
import utils.showInfoLog
import vip.VipSharePreference
import java.io.File
import java.util.ArrayList

/**
 * Extends BaseStoragePermissionActivity and overrides its onPermissionGranted hook, which onCreate
 * also calls directly when the storage permissions are already held.
 */
class MainActivity : BaseStoragePermissionActivity() {
    /**
     * Activity-scoped view model. onCreate observes its items LiveData to drive the
     * resume-download dialog, and fragments can reach the same instance through getMainViewModel.
     */
    private val viewModel: MainViewModel by viewModels()

    /**
     * Created once in initView over the fragments list. onNewIntent pushes a rebuilt list into it
     * through update, and onBackPressed reads page 1 from it.
     */
    private var pagerAdapter: MainPagerAdapter? = null
    /**
     * Holds only the VIP purchase dialog opened from the menu, so that onDestroy can dismiss it
     * through MainDialogs.
     */
    private var dialog: Dialog? = null
    /**
     * Copy of the current_user_cookie preference. handleTabRequest and the 10021 and 10023 events
     * refresh it. A null or blank value selects open mode 0 on the story container, and any other
     * value selects mode 1.
     */
    private var userCookie : String? = null

    /**
     * Positional list of the four pages built by initFragments. Callers check size >= 4 before
     * casting index 0 to PlayFragment or index 1 to MainContainerFragment.
     */
    private var fragments: MutableList<Fragment> = ArrayList()

    //1:instagram 2:facebook
    private var storyType =1
    /**
     * Created while the activity is being constructed on the main thread. It is handed to the view
     * model's queryPlayHistory when the sticky 10014 event arrives.
     */
    private val handler =Handler()

    /**
     * Page index that initView opens at startup and that the 1002 ad event restores. It defaults
     * to 2, the URL page, and is a public JVM field, so other code can change it before those
     * points.
     */
    @JvmField
    var currentTab= 2

    /**
     * One reusable download batch. Each VideoPhotoDownloadEvent clears its list, refills it and
     * enqueues this same instance.
     */
    private val mediaBean = DownloadMediaBean()

    /**
     * Runs once storage permission is held. The download database file.db is opened at schema
     * version 5 before MyEvent 10001 and 10012 are posted and before the view model loads stories
     * and version info.
     */
    override fun onPermissionGranted() {
        "onPermissionGranted".showInfoLog()

        DownloadDatabaseHelper.init(this, "file.db", 5)

        EventBus.getDefault().post(MyEvent(10001,null))
        EventBus.getDefault().post(MyEvent(10012,null))

        // The instance is requested before ContextHolder.flag is read. Device registration runs
        // only when that flag is set.
        ContextHolder.getInstance()
        if (ContextHolder.flag) {
            EnjoyStaInternal.getInstance().eventRegisterDevice(null)
        }

        // Stories are requested first and version info second. Both calls are delegated to the
        // view model.
        viewModel.getStoryList(this, viewModel)

        viewModel.getVersionInfo()
    }

    /**
     * While the story chooser popup is showing, a touch only dismisses it and returns false, so it
     * never reaches the views underneath. Otherwise the touch is dispatched normally. An
     * IllegalArgumentException thrown during dispatch is caught, and the touch is then reported as
     * unconsumed instead of crashing the activity.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        //popupWindow不为null并且已展开
       if (PopupUtil.popupWindow?.isShowing == true){
            //popupWindow消失
            PopupUtil.popupWindow?.dismiss()
           return false
       }else{
           try {
               return super.dispatchTouchEvent(ev)
           } catch (e: IllegalArgumentException) {
               e.toString()
           }
           return false
       }
    }

    /**
     * Lets fragments share this activity's view model instance instead of creating their own.
     */
    fun getMainViewModel(): MainViewModel = viewModel

    /**
     * Plain findViewById lookup on the content view. It returns null when no view has that id.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Colours the four tab labels so that only the one at position is highlighted, then logs the
     * click. Positions map 0 play, 1 story, 2 URL, 3 settings; any other value changes no colours
     * and logs nothing. invalidateOptionsMenu runs first, so onPrepareOptionsMenu rebuilds the
     * toolbar items.
     */
    fun selectTab(position: Int) {
        invalidateOptionsMenu()
        when (position) {
            0 -> {
                tvTabStory.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
                tvTabUrl.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
                tvTabPlay.setTextColor(ContextCompat.getColor(this, R.color.color_E9196C))
                tvTabSetting.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
            }
            1 -> {
                tvTabStory.setTextColor(ContextCompat.getColor(this, R.color.color_E9196C))
                tvTabUrl.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
                tvTabPlay.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
                tvTabSetting.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
            }
            2 -> {
                tvTabStory.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
                tvTabUrl.setTextColor(ContextCompat.getColor(this, R.color.color_E9196C))
                tvTabPlay.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
                tvTabSetting.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
            }
            3 -> {
                tvTabStory.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
                tvTabUrl.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
                tvTabPlay.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
                tvTabSetting.setTextColor(ContextCompat.getColor(this, R.color.color_E9196C))
            }
        }

        // The story page logs a different event depending on storyType. A storyType other than 1
        // or 2 logs nothing for that page.
        when (position) {
            0 -> {
                Analytics.getInstance(this).logEvent("HOME_CLICK_PLAY", "")
            }
            1 -> {
                when (storyType) {
                    1 -> {
                        Analytics.getInstance(this).logEvent("HOME_CLICK_INSTAGRAM", "")
                    }
                    2 -> {
                        Analytics.getInstance(this).logEvent("HOME_CLICK_FACEBOOK", "")
                    }
                }
            }
            2 -> {
                //url下载
                Analytics.getInstance(this).logEvent("HOME_CLICK_URL", "")
            }
            3 -> {
                Analytics.getInstance(this).logEvent("HOME_CLICK_SETTINGS", "主页点击设置")
            }
        }
    }

    /**
     * Rebuilds the four pages from the current intent. With a shareText extra, storyType is chosen
     * from the text, persisted as story_type in video_download_info, and the text is put in a
     * bundle. Without it, storyType is read back from story_type and falls back to 1 when the
     * value is missing or the read throws. Only the URL download page receives the bundle, which
     * stays empty when there was no shareText.
     */
    private fun initFragments() {
        fragments.clear()
        val bundle = Bundle()
        val shareText = intent.getStringExtra("shareText")
        "====520 MainActivity的shareText：$shareText".showInfoLog()
        if (shareText != null) {
            // The branch value becomes storyType: the first branch stores and yields 2, and the
            // else branch stores and yields 1. A failing preference write is only logged, and
            // storyType is still assigned.
            storyType = if (shareText.contains("facebook") ||
                shareText.contains("")) {
                try {
                    val pref = getSharedPreferences(
                        "video_download_info",
                        Context.MODE_PRIVATE
                    )
                    val edit: SharedPreferences.Editor = pref!!.edit()
                    edit!!.putInt("story_type", 2)
                    edit.apply()
                } catch (e: Exception) {
                    e.toString().showInfoLog()
                }
                2
            } else {
                try {
                    val pref = getSharedPreferences(
                        "video_download_info",
                        Context.MODE_PRIVATE
                    )
                    val edit: SharedPreferences.Editor = pref!!.edit()
                    edit!!.putInt("story_type", 1)
                    edit.apply()
                } catch (e: Exception) {
                    e.toString().showInfoLog()
                }
                1
            }
            bundle.putString("shareText", shareText)
        }else{
            // Without shared text, the last saved story type is restored, so a relaunch opens the
            // same source as before.
            storyType = try {
                val pref = getSharedPreferences(
                    "video_download_info",
                    Context.MODE_PRIVATE
                )
                pref!!.getInt("story_type", 1)
            } catch (e: Exception) {
                e.toString().showInfoLog()
                1
            }
        }
        // The order is fixed: handleTabRequest, the menu handlers, onPrepareOptionsMenu and the
        // MyEvent handler all cast by index 0 and 1.
        fragments.add(PlayFragment())
        fragments.add(MainContainerFragment())
        val urlDownloadFragment = UrlDownloadFragment()
        urlDownloadFragment.arguments = bundle
        fragments.add(urlDownloadFragment)
        fragments.add(SettingFragment())
    }

    /**
     * Smooth-scrolls the pager to index. ViewPager clamps out-of-range values and fires
     * onPageSelected when the page actually changes, and that callback recolours the tabs through
     * selectTab.
     */
    fun setCurrentPage(index :Int) {
        viewPagerMainActivity.setCurrentItem(index,true)
    }

    /**
     * Handles a request to switch to a particular tab.
     */
    fun handleTabRequest(tab: Int) {
        // Tab 2 switches the story container to Facebook mode 2. Any other value switches to
        // Instagram and picks mode 0 without a saved cookie or mode 1 with one. The pager then
        // moves to page 1 with swiping enabled in both cases.
        if (tab == 2) {
            storyType = 2
            if (fragments.size >= 4) {
                val fragment = fragments[1] as MainContainerFragment
                fragment.getTagByOpenMode(2)
            }
        }else{
            storyType = 1

            // The cookie stays empty when the preference is missing, null or throws, so a failed
            // read behaves like being logged out.
            var cookie = ""
            try {
                val pref = getSharedPreferences(
                    "video_download_info",
                    Context.MODE_PRIVATE
                )
                if (pref != null) {
                    val savedCookie = pref.getString("current_user_cookie", "")
                    if (savedCookie != null) {
                        cookie = savedCookie
                    }
                }
            } catch (e: Exception) {
                e.toString().showInfoLog()
            }
            userCookie = cookie
            if (fragments.size >= 4) {
                val fragment = fragments[1] as MainContainerFragment
                if (userCookie.isNullOrBlank()){
                    fragment.getTagByOpenMode(0)
                }else{
                    fragment.getTagByOpenMode(1)
                }
            }
        }

        // The page switch runs even when fragments has fewer than four entries and the mode call
        // above was skipped.
        setCurrentPage(1)
        setPagerScrollable(true)
    }

    /*
        是否允许滑动
     */
    fun setPagerScrollable(scrollable: Boolean) {
        // Forwarded to the custom ViewPager's setCanScroll. initView and handleTabRequest both
        // enable swiping.
        viewPagerMainActivity.setCanScroll(scrollable)
    }

    /**
     * Back first walks the Facebook web view's history when page 1 is a FacebookFragment that can
     * go back. Otherwise a bottom exit dialog appears instead of leaving. The activity finishes
     * only when the dialog's exit button runs listener, which calls super.onBackPressed. The
     * view!! calls assume that the fragment's view exists.
     */
    override fun onBackPressed() {
        val fragment1 = pagerAdapter?.getItem(1)
        if (fragment1 is FacebookFragment
            && fragment1.view!!.findViewById<WebView>(R.id.webViewFacebookFragment).canGoBack()) {
            fragment1.view!!.findViewById<WebView>(R.id.webViewFacebookFragment).goBack()
            return
        }
        // Inside the lambda, super refers to the activity's own onBackPressed. ExitClickListener
        // receives the lambda together with the dialog it belongs to.
        val listener = View.OnClickListener {
            Analytics.getInstance(this@MainActivity).logEvent("退出广告点击退出", "退出广告点击退出")
            super.onBackPressed()
        }
        Analytics.getInstance(this).logEvent("", "")
        val exitDialog: Dialog = CustomDialog(this, R.layout.dialog_exit)
        ExitAdManager.getInstance()
        val rlExitAd = exitDialog.findViewById<RelativeLayout>(R.id.rlExitAd)
        // VIP users never get an ad slot. For everyone else the slot starts hidden with
        // wrap-content height and becomes visible only when a loaded native ad, or failing that a
        // loaded banner, is attached.
        if (VipSharePreference.isVip(this)) {
            rlExitAd.visibility = View.GONE
        } else {
            Analytics.getInstance(this).logEvent("退出广告触发", "退出广告触发")
            val layoutParams = rlExitAd.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            rlExitAd.layoutParams = layoutParams
            rlExitAd.visibility = View.GONE
            // The native ad takes priority. It is bound into a freshly inflated NativeAdView: the
            // headline goes through AdChannelResolver, the body is copied, and the media content
            // is set only when present. setNativeAd is called after every asset view, including
            // the install button, has been assigned.
            if (ExitNativeAd.getInstance().loaded) {
                Analytics.getInstance(this).logEvent("退出广告展示成功", "退出广告展示成功")
                val nativeAd = ExitNativeAd.getInstance().nativeAd
                if (nativeAd != null) {
                    val adName = ExitNativeAd.getInstance().placement
                    val adView = LayoutInflater.from(this)
                        .inflate(R.layout.item_admob_install_exit, null) as NativeAdView
                    adView.findViewById<RelativeLayout>(R.id.rlAd)
                    adView.headlineView = adView.findViewById(R.id.tvAdTitle)
                    adView.bodyView = adView.findViewById(R.id.tvAdPaper)
                    adView.iconView = adView.findViewById(R.id.ivAdIcon)
                    adView.mediaView = adView.findViewById<MediaView>(R.id.ivAdImage)
                    (adView.headlineView as TextView).text =
                        AdChannelResolver.resolveAdChannel(this, "" + nativeAd.headline, "admob", adName)
                    (adView.bodyView as TextView).text = nativeAd.body
                    // An ad without an icon shows a bundled placeholder image, so the icon view is
                    // never left with a stale image.
                    if (nativeAd.icon != null) {
                        (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
                    } else {
                        (adView.iconView as ImageView).setImageResource(R.drawable.exit_empty_photo)
                    }
                    if (nativeAd.mediaContent != null) {
                        adView.mediaView.setMediaContent(nativeAd.mediaContent)
                    }
                    adView.callToActionView = adView.findViewById(R.id.btnInstall)
                    adView.setNativeAd(nativeAd)
                    rlExitAd.removeAllViews()
                    rlExitAd.addView(adView)
                    rlExitAd.visibility = View.VISIBLE
                } else {
                    rlExitAd.visibility = View.GONE
                }
                // Each loaded native ad is shown at most once. The flag is cleared and a new load
                // starts at once with the same placement and unit, so the next exit dialog can get
                // a fresh ad.
                ExitNativeAd.getInstance().loaded = false
                ExitNativeAd.getInstance().load(this, ExitNativeAd.getInstance().placement, ExitNativeAd.getInstance().adUnitId)
            } else if (ExitBannerAd.getInstance().loaded) {
                Analytics.getInstance(this).logEvent("退出广告展示成功", "退出广告展示成功")
                val bannerView = ExitBannerAd.getInstance().adView
                if (bannerView != null) {
                    rlExitAd.removeAllViews()
                    try {
                        (bannerView.parent as ViewGroup).removeAllViews()
                    } catch (e: Exception) {
                    }
                    rlExitAd.addView(bannerView)
                    rlExitAd.visibility = View.VISIBLE
                }
                // Same one-shot rule as the native ad: the banner is marked unloaded and a new one
                // is requested.
                ExitBannerAd.getInstance().setLoaded(false)
                ExitBannerAd.getInstance().loadBanner(this)
            }
        }
        // The exit button is the only control wired here. The dialog is pinned to the bottom of
        // the window before it is shown.
        exitDialog.findViewById<Button>(R.id.tvExit).setOnClickListener(ExitClickListener(this, exitDialog, listener))
        exitDialog.setCancelable(false)
        exitDialog.setCanceledOnTouchOutside(true)
        exitDialog.window?.setGravity(Gravity.BOTTOM)
        exitDialog.show()
    }

    /**
     * The layout must be set before initView touches the synthetic view properties. EventBus
     * registration comes before the permission check, so this activity is already subscribed when
     * onPermissionGranted posts its events.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 for both resources disables the enter and exit window animations for this
        // launch.
        overridePendingTransition(0, 0)
        setContentView(R.layout.layout_main)
        EventBus.getDefault().register(this)
        viewModel.initConfig(this)

        initView()

        //申请读写权限
        val needPermission = StoragePermissionHelper.storagePermissions
        // When the permissions are already held, setup runs immediately. Otherwise a request with
        // code 2 is issued, and onPermissionGranted is not called from here.
        if (PermissionUtils.hasSelfPermissions(this, *needPermission)) {
            onPermissionGranted()
        } else {
            ActivityCompat.requestPermissions(this, needPermission, 2)
        }
        val date = PrefsUtils.getString(this, "")
        if (date != "") {
            PrefsUtils.putInt(this, "shared_pref_rate_us_new_times", 0)
            PrefsUtils.putString(this, "", "1.0.6")
        }
        // reLang becomes the language-only topic and lang the full locale topic. In the general
        // branch the text before the first hyphen is kept, so pt-BR becomes pt.
        val lang = SystemUtility.getLanguage(this)

        val reLang = when {
            lang.startsWith("") -> ""
            lang.startsWith("") -> if ("" == lang) "" else ""
            else -> {
                val langList = "-".toRegex().split(lang, 0)
                langList.toTypedArray()[0]
            }
        }
        // Encodes the version name as a number of at most nine digits, three per part. Each of the
        // first two dot-separated parts is left-padded with zeros to three characters, so 1
        // becomes 001 and 0 becomes 000. The third part is filtered before padding, and any later
        // parts are ignored. Any exception, including a non-numeric result or one too large for
        // Int, yields 0.
        val userTag = try {
            val currentVersionName = "1.0.6"
            if (!TextUtils.isEmpty(currentVersionName)) {
                val stringBuffer = StringBuffer()
                val split = "\\.".toRegex().split(currentVersionName, 0).toTypedArray()
                for ((index, item) in split.withIndex()) {
                    if (index <= 2) {
                        val tempBuffer = StringBuffer()
                        if (index > 1) {
                            // For the third part, characters are appended while they pass the
                            // filter, and the scan stops at the first character that fails it.
                            // Everything after that character is dropped.
                            for (j in split[index].indices) {
                                val strTem = item.elementAt(j).toString()
                                if (strTem != "" && strTem.matches("".toRegex())) {
                                    tempBuffer.append(strTem)
                                } else {
                                    if (strTem == "") {
                                        continue
                                    } else {
                                        break
                                    }
                                }
                            }
                        } else {
                            tempBuffer.append(item)
                        }
                        // insert(0, 0) puts the character 0 at the front, so a part 6 becomes 006
                        // and a part 12 becomes 012.
                        while (tempBuffer.length < 3) {
                            tempBuffer.insert(0, 0)
                        }
                        stringBuffer.append(tempBuffer)
                    } else {
                        break
                    }
                }
                // A version with fewer than three parts is right-padded. For example, 001000
                // becomes 001000000 before toInt, and the nine-digit maximum stays below
                // Int.MAX_VALUE.
                while (stringBuffer.length < 9) {
                    stringBuffer.append(0)
                }
                stringBuffer.toString().toInt()
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

        // The three stored topics (language, language-country and version tag) follow one rule. On
        // first run the current value is only saved. When a saved value differs, the device
        // unsubscribes from the old topic and saves the new one. For example, a saved
        // topic_version of 1000000 and a new tag of 1001000 unsubscribe 1000000 and store 1001000.
        var topicVersion = PrefsUtils.getInt(this, "topic_version", 0)

        var topicLang = PrefsUtils.getString(this, "topic_lang", "")
        var topicLangCountry = PrefsUtils.getString(this, "topic_lang_country", "")

        val testDevice = "TestDevice"
        try {
            val instance = FirebaseMessaging.getInstance()

            if (TextUtils.isEmpty(topicLang)) {
                PrefsUtils.putString(this, "topic_lang", reLang)
            } else {
                if (topicLang != reLang) {
                    instance.unsubscribeFromTopic(topicLang)
                    PrefsUtils.putString(this, "topic_lang", reLang)
                }
            }

            if (TextUtils.isEmpty(topicLangCountry)) {
                PrefsUtils.putString(this, "topic_lang_country", lang)
            } else {
                if (topicLangCountry != lang) {
                    instance.unsubscribeFromTopic(topicLangCountry)
                    PrefsUtils.putString(this, "topic_lang_country", lang)
                }
            }

            if (topicVersion == 0) {
                PrefsUtils.putInt(this, "topic_version", userTag)
            } else {
                if (topicVersion != userTag) {
                    instance.unsubscribeFromTopic(topicVersion.toString())
                    PrefsUtils.putInt(this, "topic_version", userTag)
                }
            }

            // Devices that DeviceUtil reports as test devices also join the TestDevice topic.
            // Nothing in this activity ever unsubscribes them from it.
            if (DeviceUtil.isTestDevice(this)) {
                "subscribeToTopic TestDevice".showInfoLog()
                instance.subscribeToTopic(testDevice)
            }

            instance.subscribeToTopic(reLang)
            instance.subscribeToTopic(lang)
            instance.subscribeToTopic(userTag.toString())

            "=====$reLang == $lang == $userTag".showInfoLog()
        } catch (e: Exception) {
            // Any failure from FirebaseMessaging or the preferences only prints a stack trace. The
            // current topics are then re-subscribed on every launch that reaches this point, and
            // the observer below is still registered.
            e.printStackTrace()

        }

        // The view model's items are cast to a DownloadEntity list. A non-empty list opens a
        // dialog that neither back nor an outside touch can dismiss. Its continue button hands the
        // list and a DownloadContinueListener to the click listener. An empty list does nothing.
        viewModel.items.observe(this, object : Observer<Any?> {
            override fun onChanged(t: Any?) {
                @Suppress("UNCHECKED_CAST")
                val dataList = t as ArrayList<DownloadEntity>
                if (dataList.size > 0) {
                    val activity = this@MainActivity
                    val listener = DownloadContinueListener(activity)
                    val urls = ArrayList<String>()
                    val files = ArrayList<File>()
                    for (dataEntity in dataList) {
                        urls.add(dataEntity.downloadUrl)
                        files.add(dataEntity.file)
                    }
                    val continueDialog = CustomDialog(activity, R.layout.dialog_download_continue)
                    continueDialog.setCanceledOnTouchOutside(false)
                    continueDialog.setCancelable(false)
                    continueDialog.findViewById<Button>(R.id.btnDownloadContinue)
                        .setOnClickListener(DownloadContinueClickListener(activity, continueDialog, dataList, listener))
                    continueDialog.show()
                }
            }
        })
    }

    /**
     * Builds the pager and tab strip over the pages from initFragments, hooks page changes to
     * selectTab, shows the disclaimer once, and then opens currentTab. onCreate is the only
     * caller, after setContentView.
     */
    private fun initView() {
        setSupportActionBar(toolBarMainActivity)

        setPagerScrollable(true)

        initFragments()

        val supportFragmentManager = supportFragmentManager

        pagerAdapter = MainPagerAdapter(supportFragmentManager, fragments)
        viewPagerMainActivity.adapter = pagerAdapter
        // With four pages, a limit of 4 keeps every page's fragment and view alive while swiping
        // between them.
        viewPagerMainActivity.offscreenPageLimit = 4

        val tabPlay = tabLayoutMainActivity.newTab()
        tabPlay.setCustomView(R.layout.layout_tab_play)
        val tabDownload = tabLayoutMainActivity.newTab()
        tabDownload.setCustomView(R.layout.layout_tab_story)
        val tabUrl = tabLayoutMainActivity.newTab()
        tabUrl.setCustomView(R.layout.layout_tab_url)
        val tabSetting = tabLayoutMainActivity.newTab()
        tabSetting.setCustomView(R.layout.layout_tab_setting)
        (tabPlay.view as LinearLayout).setOnClickListener(PlayTabClickListener(this))
        (tabDownload.view as LinearLayout).setOnClickListener(StoryTabClickListener(this))
        (tabUrl.view as LinearLayout).setOnClickListener(UrlTabClickListener(this))
        (tabSetting.view as LinearLayout).setOnClickListener(SettingTabClickListener(this))
        // The second argument is true only for the first tab added, while tabCount is still 0. The
        // tab for currentTab is selected explicitly at the end of initView.
        tabLayoutMainActivity.addTab(tabPlay, tabLayoutMainActivity.tabCount == 0)
        tabLayoutMainActivity.addTab(tabDownload, tabLayoutMainActivity.tabCount == 0)
        tabLayoutMainActivity.addTab(tabUrl, tabLayoutMainActivity.tabCount == 0)
        tabLayoutMainActivity.addTab(tabSetting, tabLayoutMainActivity.tabCount == 0)

        // Only page selection is handled. Any swipe or programmatic page change recolours the
        // labels and logs through selectTab.
        viewPagerMainActivity.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })

        // The launch_first flag in the Pref file shows the disclaimer on the first launch only.
        // The flag is cleared before the dialog opens.
        var isFirstEnter = getSharedPreferences( "Pref",
            MODE_PRIVATE).getBoolean("launch_first", true)
        if (isFirstEnter) {
            getSharedPreferences("Pref", MODE_PRIVATE).edit()
                .putBoolean("launch_first", false).apply()
            MainDialogs.showDisclaimerDialog(this)
        }
        // Opens currentTab (2 by default) in three steps: recolour the labels, select the matching
        // tab so that onPrepareOptionsMenu reads it, and move the pager.
        selectTab(currentTab)
        var currentTabLayout=tabLayoutMainActivity.getTabAt(currentTab)
        currentTabLayout?.select()
        setCurrentPage(currentTab)
    }

    /**
     * Inflates every toolbar item. onPrepareOptionsMenu decides afterwards which of them are
     * visible.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Unregisters from EventBus first, so no event arrives during teardown, and dismisses the
     * stored VIP dialog. It then drops the references held by the static ad handlers and singleton
     * loaders: listeners, contexts and activities are set to null, and native ads and banner views
     * are destroyed. super.onDestroy runs last.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        MainDialogs.dismissDialogSafely(this, dialog)
        // Resets the shared ad-showing flag.
        AdState.isShowing = false
        RequestHolder.baseRequestEntity
        SplashAdHandler.listener = null
        // Full-screen loaders (splash, reward, download and open) follow one pattern. The static
        // adListener is cleared only when an ad object was present, and then context and listener
        // are nulled.
        val splashAdLoader = SplashAdLoader.getInstance()
        if (splashAdLoader.ad != null) {
            splashAdLoader.ad = null
            SplashAdLoader.adListener = null
        }
        if (splashAdLoader.context != null) {
            splashAdLoader.context = null
        }
        if (splashAdLoader.listener != null) {
            splashAdLoader.listener = null
        }
        RewardAdHandler.listener = null
        val rewardAdLoader = RewardAdLoader.getInstance()
        if (rewardAdLoader.ad != null) {
            rewardAdLoader.ad = null
            RewardAdLoader.adListener = null
        }
        if (rewardAdLoader.context != null) {
            rewardAdLoader.context = null
        }
        if (rewardAdLoader.listener != null) {
            rewardAdLoader.listener = null
        }
        DownloadAdHandler.listener = null
        val downloadAdLoader = DownloadAdLoader.getInstance()
        if (downloadAdLoader.ad != null) {
            downloadAdLoader.ad = null
            DownloadAdLoader.adListener = null
        }
        if (downloadAdLoader.context != null) {
            downloadAdLoader.context = null
        }
        if (downloadAdLoader.listener != null) {
            downloadAdLoader.listener = null
        }
        HomeAdHandler.listener = null
        // Native and banner managers follow one pattern. destroy() is called on the held ad or
        // view before its reference is nulled, and then the context and activity fields are
        // cleared.
        val homeNativeAd = HomeNativeAd.getInstance()
        val homeAd = homeNativeAd.nativeAd
        if (homeAd != null) {
            homeAd.destroy()
            homeNativeAd.nativeAd = null
        }
        val homeBannerAd = HomeBannerAd.getInstance()
        val homeBannerView = homeBannerAd.adView
        if (homeBannerView != null) {
            homeBannerView.destroy()
            homeBannerAd.adView = null
        }
        if (homeBannerAd.context != null) {
            homeBannerAd.context = null
        }
        homeBannerAd.activity = null
        PlayAdHandler.listener = null
        val playNativeAd = PlayNativeAd.getInstance()
        val playAd = playNativeAd.nativeAd
        if (playAd != null) {
            playAd.destroy()
            playNativeAd.nativeAd = null
        }
        if (playNativeAd.context != null) {
            playNativeAd.context = null
        }
        val playBannerAd = PlayBannerAd.getInstance()
        val playBannerView = playBannerAd.adView
        if (playBannerView != null) {
            playBannerView.destroy()
            playBannerAd.adView = null
        }
        if (playBannerAd.context != null) {
            playBannerAd.context = null
        }
        playBannerAd.activity = null
        ExitAdHandler.listener = null
        val exitNativeAd = ExitNativeAd.getInstance()
        val exitAd = exitNativeAd.nativeAd
        if (exitAd != null) {
            exitAd.destroy()
            exitNativeAd.nativeAd = null
        }
        if (exitNativeAd.context != null) {
            exitNativeAd.context = null
        }
        val exitBannerAd = ExitBannerAd.getInstance()
        val exitBannerView = exitBannerAd.adView
        if (exitBannerView != null) {
            exitBannerView.destroy()
            exitBannerAd.adView = null
        }
        if (exitBannerAd.context != null) {
            exitBannerAd.context = null
        }
        exitBannerAd.activity = null
        ResultAdHandler.listener = null
        val resultNativeAd = ResultNativeAd.getInstance()
        val resultAd = resultNativeAd.nativeAd
        if (resultAd != null) {
            resultAd.destroy()
            resultNativeAd.nativeAd = null
        }
        // The result manager also has its loaded flag reset, so its state no longer points at the
        // destroyed ad.
        resultNativeAd.isLoaded = false
        if (resultNativeAd.context != null) {
            resultNativeAd.context = null
        }
        // The story, URL and share loaders only have their listeners and ad objects cleared. No
        // context is reset for them here.
        StoryAdHandler.listener = null
        val storyAdLoader = StoryAdLoader.getInstance()
        if (storyAdLoader.listener != null) {
            storyAdLoader.listener = null
        }
        if (StoryAdLoader.adListener != null) {
            StoryAdLoader.adListener = null
        }
        if (storyAdLoader.ad != null) {
            storyAdLoader.ad = null
        }
        UrlAdHandler.listener = null
        val urlAdLoader = UrlAdLoader.getInstance()
        if (urlAdLoader.listener != null) {
            urlAdLoader.listener = null
        }
        if (urlAdLoader.ad != null) {
            urlAdLoader.ad = null
        }
        ShareAdHandler.listener = null
        val shareAdLoader = ShareAdLoader.getInstance()
        if (shareAdLoader.listener != null) {
            shareAdLoader.listener = null
        }
        if (ShareAdLoader.adListener != null) {
            ShareAdLoader.adListener = null
        }
        if (shareAdLoader.ad != null) {
            shareAdLoader.ad = null
        }
        val openAdLoader = OpenAdLoader.getInstance()
        if (openAdLoader.ad != null) {
            openAdLoader.ad = null
            OpenAdLoader.adListener = null
        }
        if (openAdLoader.context != null) {
            openAdLoader.context = null
        }
        if (openAdLoader.listener != null) {
            openAdLoader.listener = null
        }
        super.onDestroy()
    }

    /**
     * Handles ad callbacks on the main thread. Tag 1002 restores the pager to currentTab without
     * animation, 1001 opens the media viewer with data stashed in AdJumpHelper, 1003 grants a
     * reward, and 1004 opens the download list. Other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(downloadEvent: AdEventMessage) {
        val tag = downloadEvent.tag
        // For example, with currentTab 2 the URL label is recoloured and the pager jumps straight
        // to page 2.
        if (tag == 1002 && currentTab in 0..4) {
            selectTab(currentTab)
            viewPagerMainActivity.setCurrentItem(currentTab, false)
        } else if (tag == 1001) {
            // videoList, activityRef and adHelper must all be set. playList only chooses between
            // the album variant and the plain start.
            if (AdJumpHelper.videoList != null) {
                val activityRef = AdJumpHelper.activityRef
                if (activityRef != null && AdJumpHelper.adHelper != null) {
                    if (AdJumpHelper.playList != null) {
                        VideoPhotoActivity.startWithAlbum(
                            activityRef.get(),
                            AdJumpHelper.videoList,
                            AdJumpHelper.playList,
                            AdJumpHelper.adHelper
                        )
                    } else {
                        VideoPhotoActivity.start(
                            activityRef.get(),
                            AdJumpHelper.videoList,
                            AdJumpHelper.adHelper
                        )
                    }
                }
            }
        } else if (tag == 1003) {
            // Adds two downloads to reward_times. The current value is read from
            // video_download_info (0 when unset) and written back plus 2 through PrefsUtils, so 3
            // becomes 5. The toast uses the same 2 and is skipped when the activity is finishing
            // or destroyed, but the credit is written in every case.
            Analytics.getInstance(this).logEvent("广告解锁下载次数成功", "广告解锁下载次数成功")
            val returnMsg = resources.getString(R.string.str_reward_tips)
            val toastMsg = String.format(returnMsg, 2)
            if (!this.isFinishing && !this.isDestroyed) {
                Toast.makeText(this, toastMsg, Toast.LENGTH_LONG).show()
            }
            PrefsUtils.putInt(
                this,
                "reward_times",
                getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getInt("reward_times", 0) + 2
            )
        } else if (tag == 1004) {
            // Starts the activity through the application context. Nothing starts when that
            // context is null.
            val appContext = VideoDownApplication.instance.app
            val nextIntent = Intent(appContext, DownloadInfoActivity::class.java)
            appContext?.startActivity(nextIntent)
        }
    }

    /**
     * Sticky subscription, so a MyEvent posted as sticky before this activity registered is
     * delivered at registration. Only tag 10014 is handled: it asks the view model to query play
     * history with handler.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventSticky(downloadEvent: MyEvent) {
        val tag = downloadEvent.tag
        if (tag == 10014) {
            viewModel.queryPlayHistory(this, handler)
        }
    }

    /**
     * setIntent must come first, so that initFragments reads the new intent's shareText and
     * derives storyType again. The rebuilt list then replaces the adapter's pages through update.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        initFragments()
        pagerAdapter?.let {
            it.update(fragments)
        }
    }

    /**
     * Each branch handles its item and then falls through to the superclass, whose result is
     * returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            //首页帮助
            R.id.action_main_how -> {
                val nextIntent = Intent(this, InstructionsDetailActivity::class.java)
                nextIntent.putExtra("type", 1)
                startActivity(nextIntent)
            }
            //首页加锁
            R.id.action_main_lock -> {
                Analytics.getInstance(this).logEvent("HISTORY_CLICK_SAFE_BOX", "")
                // Without stored pin_info no PIN exists yet, so the set-PIN screen opens.
                // Otherwise the PIN entry screen opens.
                val pinInfo = PrefsUtils.getString(this, "pin_info")
                if (pinInfo.isNullOrEmpty()) {
                    val lockIntent = Intent(this, SetPinActivity::class.java)
                    startActivity(lockIntent)
                } else {
                    val lockIntent = Intent(this, PutPinActivity::class.java)
                    startActivity(lockIntent)
                }
            }
            //跳转下载记录
            R.id.action_main_download_record -> {
                Analytics.getInstance(this).logEvent("HOME_CLICK_DOWNLOAD_RECORD", "主页点击历史记录")
                val intent = Intent(this, DownloadInfoActivity::class.java)
                // Passes tabPos 1 to the download screen. The 1004 ad event opens the same screen
                // without this extra.
                intent.putExtra("tabPos", 1)
                startActivity(intent)
            }

            // 选择全选
            R.id.action_main_select_all -> {
                // Select-all and delete are only broadcast as MyEvent 10009 and 10010. This
                // activity's own MyEvent handler does not act on those tags.
                EventBus.getDefault().post(MyEvent(10009,null))
            }
            // 删除
            R.id.action_main_delete -> {
                EventBus.getDefault().post(MyEvent(10010,null))
            }
            //Vip
            R.id.action_main_vip -> {
                // VIP users get the success dialog. Others get the purchase dialog, which is
                // stored in dialog for onDestroy.
                val vip = VipSharePreference.isVip(this)
                if (vip) {
                    MainDialogs.showVipSuccessDialog(this)
                } else {
                    dialog = MainDialogs.showGoogleVipDialog(this, 1)
                }

            }

            //Player Type
            R.id.action_main_sort_view -> {
                // Toggles the play page's item_type between 0 and 1, reading a missing or
                // unreadable value as 1. Every PlayerFragment child reloads its files with the new
                // type before the value is saved. invalidateOptionsMenu then swaps the toolbar
                // icon.
                if (fragments.size >= 4) {
                    val playFragment = fragments[0] as PlayFragment
                    if (!playFragment.fragments.isNullOrEmpty()) {
                        val firstPlayerFragment = playFragment.fragments[0] as PlayerFragment
                        val viewContext = playFragment.context
                        val itemType = if (viewContext != null) {
                            try {
                                val pref = viewContext.getSharedPreferences(
                                    "video_download_info",
                                    Context.MODE_PRIVATE
                                )
                                pref!!.getInt("item_type", 1)
                            } catch (e: Exception) {
                                e.toString().showInfoLog()
                                1
                            }
                        } else {
                            1
                        }
                        Analytics.getInstance(playFragment.context).logEvent("PLAY_CLICK_VIEW", "")
                        // The new type is the opposite of the stored one. For example, stored 1
                        // gives 0 and stored 0 gives 1, and any value other than 0 also gives 0.
                        val toItemType = if (itemType == 0) 1 else 0
                        for (fragment in playFragment.fragments) {
                            if (fragment is PlayerFragment) {
                                fragment.viewModel.getAllFiles(
                                    toItemType,
                                    fragment.context,
                                    fragment.videoFiles
                                )
                            }
                        }
                        val editContext = playFragment.context
                        if (editContext != null) {
                            try {
                                val pref = editContext.getSharedPreferences(
                                    "video_download_info",
                                    Context.MODE_PRIVATE
                                )
                                val edit: SharedPreferences.Editor = pref!!.edit()
                                edit!!.putInt("item_type", toItemType)
                                edit.apply()
                            } catch (e: Exception) {
                                e.toString().showInfoLog()
                            }
                        }
                    }
                    invalidateOptionsMenu()
                }
            }
            // Runs only when the play page has at least two children. It reads sort_type (default
            // 0) and sort_reverse (default false) from video_download_info and shows the sort
            // dialog. Nothing is shown when the fragment has no context.
            R.id.action_main_sort_list -> {
                if (fragments.size >= 4) {
                    val playFragment = fragments[0] as PlayFragment
                    if (!playFragment.fragments.isNullOrEmpty() && playFragment.fragments.size >= 2) {
                        val sortContext = playFragment.context
                        val sortType = if (sortContext != null) {
                            try {
                                val pref = sortContext.getSharedPreferences(
                                    "video_download_info",
                                    Context.MODE_PRIVATE
                                )
                                pref!!.getInt("sort_type", 0)
                            } catch (e: Exception) {
                                e.toString().showInfoLog()
                                0
                            }
                        } else {
                            0
                        }
                        val reverseContext = playFragment.context
                        val isSortReverse = if (reverseContext != null) {
                            try {
                                reverseContext.getSharedPreferences(
                                    "video_download_info",
                                    Context.MODE_PRIVATE
                                ).getBoolean("sort_reverse", false)
                            } catch (e: Exception) {
                                e.toString().showInfoLog()
                                false
                            }
                        } else {
                            false
                        }
                        Analytics.getInstance(playFragment.context).logEvent("PLAY_CLICK_SORT", "play页点击排序方式")
                        val dialogContext = playFragment.context
                        val sortListener = PlaySortListener(playFragment, sortType, isSortReverse)
                        if (dialogContext != null) {
                            // One IntRef and one BooleanRef are shared by the date, name, reverse
                            // and OK listeners, so all of them see the same mutable choice. The
                            // cancel listener gets neither.
                            val reverseRef = Ref.BooleanRef()
                            reverseRef.element = isSortReverse
                            val sortTypeRef = Ref.IntRef()
                            sortTypeRef.element = sortType
                            val sortDialog = CustomDialog(dialogContext, R.layout.dialog_sort_type)
                            // The current choice is highlighted with image level 1 and
                            // colorPrimary, and the other option gets level 0 and grey. sortType 0
                            // highlights date, and any other value highlights name.
                            if (sortType == 0) {
                                sortDialog.findViewById<ImageView>(R.id.imgSortByDate).setImageLevel(1)
                                sortDialog.findViewById<ImageView>(R.id.imgSortByName).setImageLevel(0)
                                sortDialog.findViewById<RobotoRegularTextView>(R.id.tvDialogSortTypeDateName)
                                    .setTextColor(ContextCompat.getColor(dialogContext, R.color.colorPrimary))
                                sortDialog.findViewById<RobotoRegularTextView>(R.id.tvDialogSortTypeNameName)
                                    .setTextColor(ContextCompat.getColor(dialogContext, R.color.color_777777))
                            } else {
                                sortDialog.findViewById<ImageView>(R.id.imgSortByDate).setImageLevel(0)
                                sortDialog.findViewById<ImageView>(R.id.imgSortByName).setImageLevel(1)
                                sortDialog.findViewById<RobotoRegularTextView>(R.id.tvDialogSortTypeDateName)
                                    .setTextColor(ContextCompat.getColor(dialogContext, R.color.color_777777))
                                sortDialog.findViewById<RobotoRegularTextView>(R.id.tvDialogSortTypeNameName)
                                    .setTextColor(ContextCompat.getColor(dialogContext, R.color.colorPrimary))
                            }
                            // The reverse row shows the saved flag with the same level and colour
                            // convention.
                            if (isSortReverse) {
                                sortDialog.findViewById<ImageView>(R.id.imgReverseOrder).setImageLevel(1)
                                sortDialog.findViewById<RobotoRegularTextView>(R.id.tvReverseOrder)
                                    .setTextColor(ContextCompat.getColor(dialogContext, R.color.colorPrimary))
                            } else {
                                sortDialog.findViewById<ImageView>(R.id.imgReverseOrder).setImageLevel(0)
                                sortDialog.findViewById<RobotoRegularTextView>(R.id.tvReverseOrder)
                                    .setTextColor(ContextCompat.getColor(dialogContext, R.color.color_777777))
                            }
                            sortDialog.findViewById<RelativeLayout>(R.id.rlSortByDate)
                                .setOnClickListener(SortByDateClickListener(sortDialog, dialogContext, sortTypeRef))
                            sortDialog.findViewById<RelativeLayout>(R.id.rlSortByName)
                                .setOnClickListener(SortByNameClickListener(sortDialog, dialogContext, sortTypeRef))
                            sortDialog.findViewById<LinearLayout>(R.id.llDialogReverse)
                                .setOnClickListener(SortReverseClickListener(reverseRef, sortDialog, dialogContext))
                            sortDialog.setCanceledOnTouchOutside(false)
                            sortDialog.findViewById<RobotoBoldTextView>(R.id.tvSortCancel)
                                .setOnClickListener(SortCancelClickListener(dialogContext, sortDialog))
                            sortDialog.findViewById<RobotoBoldTextView>(R.id.tvSortOk)
                                .setOnClickListener(
                                    SortOkClickListener(dialogContext, sortDialog, sortTypeRef, sortListener, reverseRef)
                                )
                            sortDialog.show()
                        }
                    }
                }
            }
            //跳转Facebook
            R.id.action_main_to_fb -> {
                // If starting the view intent throws, the not-installed toast is shown. The launch
                // is logged either way.
                try {
                    val uri = Uri.parse("")
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: Exception) {
                    Toast.makeText(this,getString(R.string.string_not_install_app),Toast.LENGTH_LONG).show()
                }
                Analytics.getInstance(this).logEvent("HOME_LAUNCH_FB","")

            }
            //跳转Instagram
            R.id.action_main_to_ins -> {
                // The intent is pinned to the Instagram package. Without that app, startActivity
                // throws and the toast is shown instead of opening another handler.
                try {
                    var uri = Uri.parse("https://instagram.com")
                    val likeIng = Intent(Intent.ACTION_VIEW, uri)
                    likeIng.setPackage("com.instagram.android")
                    startActivity(likeIng)
                } catch (e: Exception) {
                    Toast.makeText(this,getString(R.string.string_not_install_app),Toast.LENGTH_LONG).show()
                }
                Analytics.getInstance(this).logEvent("HOME_LAUNCH_INS","")
            }
            //Home
            android.R.id.home -> {
                // The home button only logs here, and the superclass then handles the item.
                Analytics.getInstance(this).logEvent("HOME_CLICK_SETTINGS","主页点击设置")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Visibility follows the tab strip's selected position, not the pager page. Tab 0 shows
     * download record and, when allowed, the view and sort items. Tab 1 shows only download
     * record, and tab 2 adds the Facebook and Instagram launchers. The last branch never sets
     * download record, so that item keeps its earlier state.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if(tabLayoutMainActivity.selectedTabPosition == 0) {
            menu?.findItem(R.id.action_main_vip)?.isVisible = false
            menu?.findItem(R.id.action_main_download_record)?.isVisible = true
            if (fragments.size >= 4) {
                val playFragment = fragments[0] as PlayFragment
                // Sort items are shown when the play page has fewer than five children, including
                // none. With five or more, they are shown when its own tab strip is on any child
                // tab except index 1. For example, five children with child tab 1 selected hide
                // both items.
                val playable =
                    if (playFragment.fragments.isNullOrEmpty() || playFragment.fragments.size < 5) {
                        true
                    } else {
                        val tabLayoutPlayFragment =
                            playFragment.view!!.findViewById<TabLayout>(R.id.tabLayoutPlayFragment)
                        tabLayoutPlayFragment.selectedTabPosition == 0 || tabLayoutPlayFragment.selectedTabPosition == 2 || tabLayoutPlayFragment.selectedTabPosition == 3 || tabLayoutPlayFragment.selectedTabPosition == 4
                    }
                if (playable) {
                    menu?.findItem(R.id.action_main_sort_view)?.isVisible = true
                    menu?.findItem(R.id.action_main_sort_list)?.isVisible = true
                } else {
                    menu?.findItem(R.id.action_main_sort_view)?.isVisible = false
                    menu?.findItem(R.id.action_main_sort_list)?.isVisible = false
                }
            }
            // The view-type icon follows item_type from video_download_info (default 1). A value
            // of 0 shows ic_player_type1 and anything else shows ic_player_type2, even while the
            // item is hidden.
            val itemType = menu?.findItem(R.id.action_main_sort_view)
            val currType = try {
                val pref = getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                pref!!.getInt("item_type", 1)
            } catch (e: Exception) {
                e.toString().showInfoLog()
                1
            }
            if (currType == 0) {
                itemType?.setIcon(R.drawable.ic_player_type1)
            } else {
                itemType?.setIcon(R.drawable.ic_player_type2)
            }
            menu?.findItem(R.id.action_main_how)?.isVisible = false
            menu?.findItem(R.id.action_main_lock)?.isVisible = false
            menu?.findItem(R.id.action_main_select_all)?.isVisible = false
            menu?.findItem(R.id.action_main_delete)?.isVisible = false
            menu?.findItem(R.id.action_main_open_choose)?.isVisible = false
            menu?.findItem(R.id.action_main_to_fb)?.isVisible = false
            menu?.findItem(R.id.action_main_to_ins)?.isVisible = false
        } else if (tabLayoutMainActivity.selectedTabPosition == 1) {
            menu?.findItem(R.id.action_main_sort_view)?.isVisible = false
            menu?.findItem(R.id.action_main_sort_list)?.isVisible = false
            menu?.findItem(R.id.action_main_vip)?.isVisible = false
            menu?.findItem(R.id.action_main_how)?.isVisible = false
            menu?.findItem(R.id.action_main_lock)?.isVisible = false
            menu?.findItem(R.id.action_main_select_all)?.isVisible = false
            menu?.findItem(R.id.action_main_delete)?.isVisible = false
            menu?.findItem(R.id.action_main_open_choose)?.isVisible = false
            menu?.findItem(R.id.action_main_download_record)?.isVisible = true
            menu?.findItem(R.id.action_main_to_fb)?.isVisible = false
            menu?.findItem(R.id.action_main_to_ins)?.isVisible = false
        }else if (tabLayoutMainActivity.selectedTabPosition == 2) {
            menu?.findItem(R.id.action_main_sort_view)?.isVisible = false
            menu?.findItem(R.id.action_main_sort_list)?.isVisible = false
            menu?.findItem(R.id.action_main_vip)?.isVisible = false
            menu?.findItem(R.id.action_main_how)?.isVisible = false
            menu?.findItem(R.id.action_main_lock)?.isVisible = false
            menu?.findItem(R.id.action_main_select_all)?.isVisible = false
            menu?.findItem(R.id.action_main_delete)?.isVisible = false
            menu?.findItem(R.id.action_main_open_choose)?.isVisible = false
            menu?.findItem(R.id.action_main_download_record)?.isVisible = true
            menu?.findItem(R.id.action_main_to_fb)?.isVisible = true
            menu?.findItem(R.id.action_main_to_ins)?.isVisible = true
        }else {
            menu?.findItem(R.id.action_main_sort_view)?.isVisible = false
            menu?.findItem(R.id.action_main_sort_list)?.isVisible = false
            menu?.findItem(R.id.action_main_lock)?.isVisible = false
            menu?.findItem(R.id.action_main_select_all)?.isVisible = false
            menu?.findItem(R.id.action_main_delete)?.isVisible = false
            menu?.findItem(R.id.action_main_open_choose)?.isVisible = false
            menu?.findItem(R.id.action_main_vip)?.isVisible = false
            menu?.findItem(R.id.action_main_how)?.isVisible = false
            menu?.findItem(R.id.action_main_to_fb)?.isVisible = false
            menu?.findItem(R.id.action_main_to_ins)?.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Every resume reapplies the max_download_task limit. The limit defaults to 3, including when
     * the read fails.
     */
    override fun onResume() {
        super.onResume()
        val threadCount = try {
            getSharedPreferences("video_download_info", Context.MODE_PRIVATE)!!.getInt(
                "max_download_task", 3
            )
        } catch (e: Exception) {
            e.toString().showInfoLog()
            3
        }
        DownloadTaskFactory.instance.setMaxRunningTasks(threadCount)
        // 重新加载未完成的下载任务
        (DownloadTaskFactory.tasks as ArrayList<DownloadTask>).clear()
        // The task list is rebuilt from the file_info table and cleared first, so repeated resumes
        // do not add duplicates. Rows with downloadType 1 are skipped. The tasks are only built
        // here and not started.
        DownloadDao.queryDownloads("select * from file_info",null).forEach {
            if(it.downloadType != 1){
                // Each task targets the stored file's directory and name. It reports progress at
                // most every 3000 ms and uses a single connection, and
                // setPassIfAlreadyCompleted(false) stops a completed file from being passed over.
                val builder = DownloadTask.Builder(it.downloadUrl, it.file.parent, it.file.name)
                builder.setMinIntervalMillisCallbackProcess(3000)
                builder.setPassIfAlreadyCompleted(false)
                builder.setConnectionCount(1)
                val task = builder.build()
                (DownloadTaskFactory.tasks as ArrayList<DownloadTask>).add(task)
            }
        }
    }

    /**
     * Tags 10021 and 10023 both reload the saved cookie and switch the story container to mode 0
     * (no cookie) or mode 1 (cookie present). Tag 10021 also posts 10029 when logged in and moves
     * the pager. Tag 10023 posts 10029 only when it arrived without a bundle, and does not move
     * the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        when (event.tag) {
            10021 -> {
                var cookie = ""
                try {
                    val pref = getSharedPreferences(
                        "video_download_info",
                        Context.MODE_PRIVATE
                    )
                    if (pref != null) {
                        val savedCookie = pref.getString("current_user_cookie", "")
                        if (savedCookie != null) {
                            cookie = savedCookie
                        }
                    }
                } catch (e: Exception) {
                    e.toString().showInfoLog()
                }
                userCookie = cookie
                if (fragments.size >= 4) {
                    val fragment = fragments[1] as MainContainerFragment
                    if (userCookie.isNullOrBlank()){
                        fragment.getTagByOpenMode(0)
                    }else{
                        fragment.getTagByOpenMode(1)
                        EventBus.getDefault().post(MyEvent(10029,null))
                    }
                }
                // With no bundle or no currentFragmentPosition key, page 1 opens. A bundle holding
                // 2 opens the URL page.
                val bundle = event.bundle
                setCurrentPage(bundle?.getInt("currentFragmentPosition", 1) ?: 1)
            }
            // Unlike 10021, this tag leaves the current page alone, so a login finished elsewhere
            // only refreshes the story container's mode.
            10023 -> {
                val bundle = event.bundle
                if (bundle != null) {
                    bundle.getBoolean("loginWithCookie", false)
                    bundle.getInt("currentFragmentPosition", 1)
                }
                var cookie = ""
                try {
                    val pref = getSharedPreferences(
                        "video_download_info",
                        Context.MODE_PRIVATE
                    )
                    if (pref != null) {
                        val savedCookie = pref.getString("current_user_cookie", "")
                        if (savedCookie != null) {
                            cookie = savedCookie
                        }
                    }
                } catch (e: Exception) {
                    e.toString().showInfoLog()
                }
                userCookie = cookie
                if (fragments.size >= 4) {
                    val fragment = fragments[1] as MainContainerFragment
                    if (userCookie.isNullOrBlank()){
                        fragment.getTagByOpenMode(0)
                    }else{
                        fragment.getTagByOpenMode(1)
                        if (event.bundle == null) {
                            EventBus.getDefault().post(MyEvent(10029,null))
                        }
                    }
                }
            }
            10028 -> {
                invalidateOptionsMenu()
            }
        }
    }

    /**
     * Tag 10003 toggles a favourite for videoPath: setCollect true adds it and false removes it,
     * and the DownloadDao return code picks the outcome. A code of 0 means failure, 1 means
     * success, and any other value shows the "already" message. Only success posts MyEvent 10027
     * and replies with PayerEvent 10002 carrying the new isVideoCollect and the path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(playerEvent: PayerEvent) {
        when (playerEvent.tag) {
            10003 -> {
                playerEvent.bundle?.let {
                    val videoPath = it.getString("videoPath")
                    if (it.getBoolean("setCollect")) {
                        when (DownloadDao.addFavorite(videoPath)) {
                            0 -> {
                                // Every toast is skipped while the activity is finishing or
                                // destroyed. The DAO call has already run by then, and the events
                                // are still posted.
                                if (!this.isFinishing && !this.isDestroyed) {
                                    Toast.makeText(this,
                                        R.string.str_favorite_save_fail,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            1 -> {
                                EventBus.getDefault().post(MyEvent(10027,null))
                                if (!this.isFinishing && !this.isDestroyed) {
                                    Toast.makeText(
                                        this,
                                        R.string.str_favorite_save_success,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                val commonBundle = Bundle()
                                commonBundle.putBoolean("isVideoCollect", true)
                                commonBundle.putString("videoPath", videoPath)
                                EventBus.getDefault().post(
                                    PayerEvent(
                                        10002,
                                        commonBundle
                                    )
                                )
                            }
                            else -> {
                                if (!this.isFinishing && !this.isDestroyed) {
                                    Toast.makeText(
                                        this,
                                        R.string.str_favorite_save_already_save,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    } else {
                        when (DownloadDao.removeFavorite(videoPath)) {
                            0 -> {
                                if (!this.isFinishing && !this.isDestroyed) {
                                    Toast.makeText(this,
                                        R.string.str_favorite_delete_fail,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            1 -> {
                                EventBus.getDefault().post(MyEvent(10027,null))
                                if (!this.isFinishing && !this.isDestroyed) {
                                    Toast.makeText(
                                        this,
                                        R.string.str_favorite_delete_success,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                val commonBundle = Bundle()
                                commonBundle.putBoolean("isVideoCollect", false)
                                commonBundle.putString("videoPath", videoPath)
                                EventBus.getDefault().post(
                                    PayerEvent(
                                        10002,
                                        commonBundle
                                    )
                                )
                            }
                            else -> {
                                if (!this.isFinishing && !this.isDestroyed) {
                                    Toast.makeText(
                                        this,
                                        R.string.str_favorite_delete_already_save,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }
            }
            // Query form: favorite_info is checked for the path, and the reply is always a
            // PayerEvent 10002 carrying the result and the path.
            10001 -> {
                val bundle = playerEvent.bundle
                bundle?.let {
                    val videoPath = it.getString("videoPath")
                    val isVideoCollect =
                        DownloadDao.exists("select id from favorite_info where file_path = ?", arrayOf(videoPath))
                    if (isVideoCollect) {
                        run {
                            val commonBundle = Bundle()
                            commonBundle.putBoolean("isVideoCollect", true)
                            commonBundle.putString("videoPath", videoPath)
                            EventBus.getDefault().post(
                                PayerEvent(
                                    10002,
                                    commonBundle
                                )
                            )
                        }
                    } else {
                        val commonBundle = Bundle()
                        commonBundle.putBoolean("isVideoCollect", false)
                        commonBundle.putString("videoPath", videoPath)
                        EventBus.getDefault().post(
                            PayerEvent(
                                10002,
                                commonBundle
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Turns a viewer download request into one queued batch. The source code selects a ShareTarget
     * value and an analytics event. Items are wrapped as WrapVideoFileData, and the batch is
     * enqueued only when at least one path is non-blank and the network is available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoPhotoDownloadEvent) {
        if (event.bundle != null) {
            val videoList =
                event.bundle?.getParcelableArrayList<VideoFileData>("event_video_photo_download")

            var videoPhotoFrom = VideoPhotoFrom.DEFAULT
            val dataBundle = event.bundle
            val videoPhotoData = dataBundle?.getInt("video_Photo_Data_From", 0)
            // The source value is compared with each ShareTarget ordinal in turn. A missing key
            // reads as 0, and a value that matches none keeps DEFAULT and logs nothing.
            if (videoPhotoData != null && videoPhotoData == VideoPhotoFrom.FEED.ordinal) {
                videoPhotoFrom =VideoPhotoFrom.FEED
                Analytics.getInstance(this).logEvent("FEED_CLICK_DOWNLOAD", "")
            } else if (videoPhotoData != null && videoPhotoData == VideoPhotoFrom.STORY.ordinal) {
                videoPhotoFrom =VideoPhotoFrom.STORY
                Analytics.getInstance(this).logEvent("STORY_CLICK_DOWNLOAD", "")
            }else if (videoPhotoData != null && videoPhotoData == VideoPhotoFrom.IGTV.ordinal) {
                videoPhotoFrom =VideoPhotoFrom.IGTV
                Analytics.getInstance(this).logEvent("IGTV_CLICK_DOWNLOAD", "")
            }else if (videoPhotoData != null && videoPhotoData == VideoPhotoFrom.IMAGE.ordinal) {
                videoPhotoFrom =VideoPhotoFrom.IMAGE
                Analytics.getInstance(this).logEvent("TOP_IMAGE_CLICK_DOWNLOAD", "用户图点击下载")
            }else if (videoPhotoData != null && videoPhotoData == VideoPhotoFrom.LABEL.ordinal) {
                videoPhotoFrom =VideoPhotoFrom.LABEL
                Analytics.getInstance(this).logEvent("TOP_LABEL_CLICK_DOWNLOAD", "用户标签点击下载")
            }else if (videoPhotoData != null && videoPhotoData ==VideoPhotoFrom.SAVE.ordinal) {
                videoPhotoFrom =VideoPhotoFrom.SAVE
                Analytics.getInstance(this).logEvent("", "")
            }


            // mediaBean is cleared first, so a request never mixes with an earlier one's items.
            // The same instance is then refilled and enqueued.
            mediaBean.mediaBeanList.clear()
            val wrapVideoList = ArrayList<WrapVideoFileData>()
            if (videoList != null) {
                val urls = ArrayList<String>()
                for (data in videoList) {
                    // Only non-blank paths count toward urls, but every item is still wrapped. An
                    // item that is not already wrapped keeps only its path and type.
                    if (!data.path.isNullOrBlank()) {
                        urls.add(data.path)
                    }
                    if (data is WrapVideoFileData) {
                        wrapVideoList.add(data)
                    } else {
                        val wrapVideoFileData = WrapVideoFileData()
                        wrapVideoFileData.path = data.path
                        wrapVideoFileData.type = data.type
                        wrapVideoList.add(wrapVideoFileData)
                    }
                }
                mediaBean.mediaBeanList.addAll(wrapVideoList)
                // Caption and label come from the first wrapped item, so videoList must hold at
                // least one element.
                mediaBean.captionText =
                    (wrapVideoList[0] as WrapVideoFileData).postCaption
                "${mediaBean.captionText}".showInfoLog()
                mediaBean.label =
                    (wrapVideoList[0] as WrapVideoFileData).postLabel

                // checkStoragePermission is called before the network test. Without a network
                // nothing is enqueued and no message is shown. After enqueueing, the foreground
                // observer service starts.
                if (urls.size > 0) {
                    val parentPath = StoragePaths.INSTANCE.getSavePath()
                    val listener = VideoPhotoDownloadListener(videoPhotoFrom, null)
                    checkStoragePermission()
                    if (NetworkUtils.isNetworkAvailable(VideoDownApplication.instance.app)) {
                        DownloadTaskFactory.instance.enqueueMedia(arrayListOf(mediaBean), parentPath, listener, null)
                        ContextCompat.startForegroundService(this, Intent(this, DownloadObserveService::class.java))
                        // When showDownloadCompleteAd returns false, the download list is opened
                        // here instead.
                        if (!AdJumpHelper.instance.showDownloadCompleteAd(this)) {
                            startActivity(Intent(this, DownloadInfoActivity::class.java))
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }
}

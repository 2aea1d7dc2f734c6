/*
 * Builds and shows the app's dialogs from one object: sort reset, rating, disclaimer, login
 * guides, reward-ad guides, loading spinners, a subscription sheet, a media download chooser and a
 * picker for the maximum number of concurrent downloads. Each show function inflates a BaseDialog
 * or a plain Dialog, fills its views and attaches listener objects, most of them the private
 * classes below, before calling show(). Listeners keep a reference to the dialog, and several
 * close it through dismissDialogSafely. Some functions take and return a Dialog so a caller can
 * keep one instance and pass it back on the next call. State shared between calls lives outside
 * this object: the "video_download_info" preferences, the BillingManager singleton with the global
 * SkuIds, and DownloadTaskFactory's task list.
 */
package app.dialog

import analytics.Analytics
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.billing.BillingManager
import app.billing.SingleSkuLauncher
import com.obsavel.videodownload.mvvm.model.bean.MaxDownloadTaskBean
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.mvvm.ui.activity.WebViewActivity
import com.obsavel.videodownload.mvvm.ui.adapter.BaseAdapter
import com.obsavel.videodownload.mvvm.ui.adapter.MaxDownloadTaskAdapter
import app.download.DownloadTaskFactory
import app.repository.DownloadingListCoroutine
import app.download2.DownloadEntity
import com.liulishuo.okdownload.DownloadTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vip.VipSharePreference
import storysaver.ins.fb.twitter.videodownloader.R
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.Logger
import app.billing.SkuIds
import app.media.DebugConfig
import app.media.PrefsUtils
import ads2.NativeAdManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.obsavel.maincomponent.widget.RobotoBoldTextView
import com.obsavel.maincomponent.widget.RobotoRegularTextView
import com.obsavel.videodownload.mvvm.model.bean.ShuffleAdResponse
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel
import download.data.FacebookUrlBean

/**
 * Dialog 相关逻辑的工具类，包括：
 * - 登录引导/挽留
 * - 排序选项重置
 * - 公共 Loading 控制
 * - VIP 订阅
 * - FB 下载弹窗
 * - 激励插屏与广告引导
 * - 免责声明/评价弹窗
 * - 最大任务数设置
 * - 安全关闭 Dialog
 */
@Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE", "UNUSED_ANONYMOUS_PARAMETER")
object MainDialogs {

    /**
     * Callback for the login button of the login preview dialogs; both preview functions hand it
     * to their click listener together with the dialog.
     */
    interface LoginPreviewListener {
        fun onLoginClick()
    }


    /**
     * Callback that reports a task count together with a checked flag.
     */
    interface TaskCheckListener {
        fun onTaskChecked(taskNum: Int, checked: Boolean)
    }


    /**
     * Callback that reports the position of a selected item.
     */
    interface TaskSelectListener {
        fun onTaskSelected(position: Int)
    }

    /**
     * Receives the media link chosen in the download chooser; the row listeners of
     * showFacebookDownloadDialog get it together with the dialog and the link data.
     */
    interface DownloadListener {
        fun onDownloadClick(view: View, url: String)
        fun onDownloadSelected(url: String?)
    }


    /**
     * Callback that reports the number of stars chosen.
     */
    interface StarRateListener {
        fun onStarSelected(count: Int)
    }


    /**
     * 重置排序选项（更新时间、关注时间、博主名称）的选中状态
     */
    fun resetSortSelection(dialog: Dialog) {
        // Setting level 0 on each icon, clearing selected on each label and hiding each check mark
        // puts all three sort rows (update time, following time, blogger name) back into the
        // unselected look.
        dialog.findViewById<ImageView>(R.id.ivUpdateTimeIcon).setImageLevel(0)
        dialog.findViewById<TextView>(R.id.tvUpdateTime).isSelected = false
        dialog.findViewById<ImageView>(R.id.ivUpdateTime).visibility = View.GONE
        dialog.findViewById<ImageView>(R.id.ivFollowingTimeIcon).setImageLevel(0)
        dialog.findViewById<TextView>(R.id.tvFollowingTime).isSelected = false
        dialog.findViewById<ImageView>(R.id.ivFollowingTime).visibility = View.GONE
        dialog.findViewById<ImageView>(R.id.ivBloggerNameIcon).setImageLevel(0)
        dialog.findViewById<TextView>(R.id.tvBloggerName).isSelected = false
        dialog.findViewById<ImageView>(R.id.ivBloggerName).visibility = View.GONE
    }

    /**
     * 仅在 Activity 未结束且 Dialog 正在展示时关闭 Dialog
     */
    fun dismissDialogSafely(context: Context?, dialog: Dialog?) {
        // Only an Activity context passes this check, so an application or service context, a null
        // dialog or one already hidden makes the call do nothing. isFinishing keeps dismiss away
        // from a window being torn down, and any exception from dismiss is swallowed and logged
        // only in debug builds.
        if (context is Activity && !context.isFinishing && dialog != null && dialog.isShowing) {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                if (DebugConfig.DEBUG) {
                    Logger.d(Thread.currentThread().name, e.toString())
                }
            }
        }
    }

    /**
     * 订阅成功：保存 VIP 状态并展示订阅成功提示框
     */
    fun notifyPurchaseSuccess(activity: Activity?) {
        // A null or finishing Activity is ignored; otherwise the VIP flag is stored first, then
        // showVipSuccessDialog opens the success dialog (it checks isFinishing again), and the
        // event is logged last.
        if (activity != null && !activity.isFinishing) {
            VipSharePreference.setVip(activity, true)
            showVipSuccessDialog(activity)
            Analytics.getInstance(activity).logEvent("SUB_SUCCESS", "购买成功")
        }
    }

    /**
     * Shows the disclaimer; its single confirm button closes it through DialogCancelListener and
     * nothing else is recorded.
     */
    fun showDisclaimerDialog(context: Context?) {
        context ?: return

        val dialog = BaseDialog(context, R.layout.dialog_disclaimer)


        val btnDisclamireConfirm = dialog.findViewById<AppCompatButton>(R.id.btnDisclaimerConfirm)
        btnDisclamireConfirm.setOnClickListener(
            DialogCancelListener(
                context,
                dialog
            )
        )

        // Only outside touches are blocked here; setCancelable is not called, so the back key can
        // still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * 展示评价对话框
     *
     * @param countTimes true:计数器＋1，用来统计次数；false:只展示对话框
     */
    fun showRateUsDialog(context: Context?, countTimes: Boolean) {
        context ?: return

        // With countTimes true a stored counter limits how often the dialog appears; with false
        // the whole block is skipped and the dialog always shows.
        if (countTimes) {
            val times =
                context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getInt(
                    "shared_pref_rate_us_new_times",
                    0
                )
            // The counter is capped: once the stored value has reached 2 this returns before
            // writing, so the value never goes above 2 and the counting path never shows the
            // dialog again.
            if (times + 1 > 2) {
                return
            }
            // Example: stored 0 writes 1 and returns below; stored 1 writes 2 and falls through to
            // show the dialog; stored 2 returned above without writing.
            PrefsUtils.setInt(context, "shared_pref_rate_us_new_times", times + 1)
            if (times + 1 != 2) {
                return
            }
        }

        val dialog = BaseDialog(context, R.layout.dialog_evaluate)
        // One RatingStarClickListener instance is shared by all five star views, so the clicked
        // view passed to onClick is what tells them apart.
        val clickListener = RatingStarClickListener(context, dialog)

        val ivStar01 = dialog.findViewById<ImageView>(R.id.ivStar01)
        ivStar01.setOnClickListener(clickListener)
        val ivStar02 = dialog.findViewById<ImageView>(R.id.ivStar02)
        ivStar02.setOnClickListener(clickListener)
        val ivStar03 = dialog.findViewById<ImageView>(R.id.ivStar03)
        ivStar03.setOnClickListener(clickListener)
        val ivStar04 = dialog.findViewById<ImageView>(R.id.ivStar04)
        ivStar04.setOnClickListener(clickListener)
        val ivStar05 = dialog.findViewById<ImageView>(R.id.ivStar05)
        ivStar05.setOnClickListener(clickListener)

        // Cancelling with the back key or an outside touch logs RATING_CLOSE; a dismiss() called
        // from code does not fire an OnCancelListener.
        dialog.setOnCancelListener(RatingCancelListener(context))


        dialog.show()

        Analytics.getInstance(context)
            .logEvent("RATING_SHOW", "RATING_SHOW")
    }

    /**
     * 展示Facebook下载对话框
     *
     * @param context
     * @param viewModel
     * @param facebookUrlBean
     * @param downloadListener
     */

    fun showFacebookDownloadDialog(
        context: Context?, viewModel: DownloadDialogViewModel,
        url: String?,
        facebookUrlBean: FacebookUrlBean,
        downloadListener: DownloadListener
    ) {
        context ?: return

        // Rows are chosen by which links exist. With neither hdSrc nor sdSrc, the generic row
        // shows only when url is non-empty; otherwise the generic row hides and the HD and SD rows
        // each show when their own link is non-empty. Example: hdSrc set and sdSrc empty leaves
        // only the HD row. Each visible row gets a click listener, and its link goes to
        // viewModel.getDownloadFileLength together with that row's size text and progress bar.
        val dialog = BaseDialog(context, R.layout.dialog_facebook_download)


        //加载广告
        NativeAdManager.getInstance().loadAd(context, dialog.findViewById<RelativeLayout>(R.id.rlFbChooseCoverAd));
        //展示封面
        Glide.with(context).load(facebookUrlBean.videoId).into(
            dialog.findViewById<ImageView>(R.id.ivDialogFacebookVideo)
        )
        //展示用户头像
        Glide.with(context).load(facebookUrlBean.thumbUrl)
            .circleCrop()
            .placeholder(R.drawable.ic_download_video_avatar_nor)
            .error(R.drawable.ic_download_video_avatar_nor).into(
                dialog.findViewById<ImageView>(R.id.ivDialogFacebookHead)
            )
        val name = dialog.findViewById<RobotoBoldTextView>(R.id.tvDialogFacebookName)
        name.text = facebookUrlBean.title
        val robotoBoldTextView = dialog.findViewById<RobotoRegularTextView>(R.id.tvDialogFacebookText)
        robotoBoldTextView.text = facebookUrlBean.description
        //如果不是hd和sd
        if ((TextUtils.isEmpty(facebookUrlBean.hdSrc) && TextUtils.isEmpty(facebookUrlBean.sdSrc))) {
            // A null or empty url hides all three download rows, so only the audio row and the
            // watch row can remain active.
            if (url == null || url.length == 0) {
                dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownload)
                    .visibility = View.GONE
                dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownloadHd)
                    .visibility = View.GONE
                dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownloadSd)
                    .visibility = View.GONE
            } else {
                //不是hd或者sd才显示
                if (DebugConfig.DEBUG) {
                    Logger.d(
                        Thread.currentThread().name,
                        "---------------$url"
                    )
                }
                dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownload)
                    .visibility = View.VISIBLE
                dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownloadHd)
                    .visibility = View.GONE
                dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownloadSd)
                    .visibility = View.GONE

                // The generic row downloads the url argument itself, not a link taken from
                // facebookUrlBean.
                dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownload)
                    .setOnClickListener(
                        VideoDownloadClickListener(
                            dialog, context, downloadListener,
                            url
                        )
                    )
                viewModel.getDownloadFileLength(
                    url,
                    dialog.findViewById<RobotoRegularTextView>(R.id.tvDialogFacebookDownloadSize),
                    dialog.findViewById(R.id.pbDialogFacebookDownload)
                );
            }
        } else {
            // In this branch at least one of hdSrc and sdSrc is non-empty, so at least one of the
            // two rows below ends up visible.
            dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownload).visibility =
                View.GONE
            if (!TextUtils.isEmpty(facebookUrlBean.hdSrc)) {
                dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownloadHd).visibility =
                    View.VISIBLE
                dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownloadHd)
                    .setOnClickListener(HdDownloadClickListener(dialog, context, downloadListener, facebookUrlBean))
                viewModel.getDownloadFileLength(
                    facebookUrlBean.hdSrc,
                    dialog.findViewById(R.id.tvDialogFacebookDownloadHdSize),
                    dialog.findViewById(R.id.pbDialogFacebookDownloadHd)
                );


            } else {
                dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownloadHd).visibility =
                    View.GONE
            }

            if (!TextUtils.isEmpty(facebookUrlBean.sdSrc)) {
                dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownloadSd).visibility =
                    View.VISIBLE
                dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownloadSd)
                    .setOnClickListener(SdDownloadClickListener(dialog, context, downloadListener, facebookUrlBean))
                viewModel.getDownloadFileLength(
                    facebookUrlBean.sdSrc,
                    dialog.findViewById(R.id.tvDialogFacebookDownloadSdSize),
                    dialog.findViewById(R.id.pbDialogFacebookDownloadSd)
                );
            } else {
                dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownloadSd).visibility =
                    View.GONE
            }
        }

        //判断audioUrl
        if (facebookUrlBean.audioUrlList != null) {
            // The audio row shows only for a non-null, non-empty list. Only the first entry's
            // baseUrl is passed for its size, while the listener receives the whole bean.
            if (facebookUrlBean.audioUrlList!!.size > 0) {
                dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownloadAudio).visibility =
                    View.VISIBLE
                dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownloadAudio)
                    .setOnClickListener(AudioDownloadClickListener(dialog, context, downloadListener, facebookUrlBean))
                viewModel.getDownloadFileLength(
                    facebookUrlBean.audioUrlList!!.get(0).baseUrl,
                    dialog.findViewById(R.id.tvDialogFacebookDownloadAudioSize),
                    dialog.findViewById(R.id.pbDialogFacebookDownloadAudio)
                )
            } else {
                dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownloadAudio).visibility =
                    View.GONE
            }
        } else {
            dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookDownloadAudio).visibility =
                View.GONE
        }
        // The watch row is wired in every case, whichever download rows above were hidden, and
        // gets both the url argument and the bean.
        dialog.findViewById<RelativeLayout>(R.id.rlDialogFacebookWatch)
            .setOnClickListener(TitleDownloadClickListener(url, facebookUrlBean, downloadListener))
        dialog.show()
    }

    /**
     * ins登录引导页
     *
     * @param context
     */

    fun showInsLoginPreviewDialog(context: Context?, listener: LoginPreviewListener?, dialog: Dialog?): Dialog? {
        // Reuse rule: a dialog passed in that is still showing is returned unchanged, so repeated
        // calls while it is up do not stack a second sheet. A hidden or null one is replaced by a
        // new instance, which the caller should keep and pass back next time.
        var dialog = dialog
        context ?: return null

        if (dialog != null && dialog.isShowing()) {
            return dialog;
        }

        dialog = BaseDialog(context, R.layout.dialog_ins_login_preview)
        // Bottom gravity anchors the sheet to the bottom edge of the screen; the null check covers
        // a dialog that has no window.
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM)
        }


        //将文案中的Instagram替换为Facebook
        val robotoRegularTextView = dialog.findViewById<RobotoRegularTextView>(R.id.tvInsLoginPreviewTextTwo)
        val tvInsLoginPreviewTextTwo = dialog.findViewById<AppCompatTextView>(R.id.tvInsLoginPreviewTextTwo)
        // Reads the text the layout already holds, replaces every occurrence of the first brand
        // word with the second, and writes the result back to the same view.
        robotoRegularTextView.text = tvInsLoginPreviewTextTwo.text.toString().replace("Instagram", "Facebook")

        // The safe calls skip wiring when the layout has no view with that id, instead of
        // throwing.
        dialog.findViewById<AppCompatButton>(R.id.btnInsLoginPreviewLogin)?.setOnClickListener(
            ConfirmClickListener(
                context,
                dialog,
                listener,
            )
        )
        // A tap on the blank view closes the sheet through GuideCloseClickListener, which also
        // gets the context.
        dialog.findViewById<View>(R.id.viewInsLoginPreviewBlank)?.setOnClickListener(
            GuideCloseClickListener(
                context,
                dialog
            )
        )


        dialog.show()
        return dialog;
    }

    /**
     * 展示不间断插屏与激励引导窗口
     */
    fun showGuideRewardedAdDialog(context: Context) {
        // Outside touches are ignored, so the close button, the subscribe block and the ad block
        // are the three tappable exits besides the back key.
        val dialog = BaseDialog(context, R.layout.dialog_guide_rewarded_ad)
        dialog.setCanceledOnTouchOutside(false)
        val tvGuideRewardNum = dialog.findViewById<TextView>(R.id.tvGuideRewardNum)
        // The fixed number 2 is formatted into the string resource before it is shown.
        tvGuideRewardNum.text = String.format(
            context.resources.getString(
                R.string.str_guide_reward_btn_des_02
            ), 2
        )

        val btnGuideRewardClose = dialog.findViewById<Button>(R.id.btnGuideRewardClose)
        btnGuideRewardClose.setOnClickListener(GuideOkClickListener(context, dialog))
        val linearLayoutSub = dialog.findViewById<LinearLayout>(R.id.lLGuideRewardShowSub)
        linearLayoutSub.setOnClickListener(SubscribeClickListener(context, dialog))
        val linearLayoutAd = dialog.findViewById<LinearLayout>(R.id.lLGuideRewardShowAd)
        linearLayoutAd.setOnClickListener(RewardAdClickListener(context, dialog))
        Analytics.getInstance(context).logEvent(
            "展示选择订阅和插屏弹框",
            "展示选择订阅和插屏弹框"
        )
        dialog.show()
    }

    /**
     * 展示激励插屏引导页
     *
     * @param context
     */

    fun showGuideRewardedInterAdDialog(context: Context) {
        val dialog = BaseDialog(context, R.layout.dialog_guide_rewarded_inter_ad)
        dialog.setCanceledOnTouchOutside(false)

        //展示tips区域，变色
        val tipsHead = String.format(
            context.resources.getString(R.string.str_new_reward_tips_01),
            2.toString()
        )
        // The number 2 is formatted into the tips text, and its first occurrence is located
        // ignoring case; the color span starts at that index so the number is drawn in the
        // highlight color.
        val tipsIndex = tipsHead.indexOf(2.toString(), 0, true)
        val spannableStringBuilder = SpannableString(tipsHead)

        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFDD00)),
            tipsIndex,
            tipsIndex + 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val tipsDes = dialog.findViewById<RobotoBoldTextView>(R.id.tvGuideRewardTips)
        tipsDes.text = spannableStringBuilder


        //确定按钮显示倒计时文案
        val btnEnsure = dialog.findViewById<RobotoRegularTextView>(R.id.tvGuideRewardInterOk)
        // The OK label starts as the OK string followed by a 3 s suffix before the timer is
        // started.
        btnEnsure.text = TextUtils.concat(context.resources.getString(R.string.str_ok), " (3s)")

        //开始3s的不可用状态
        var timer = RewardInterstitialCountdownTimer(context, dialog, 1000L * 4, 1000)
        // The timer is built with 4000 ms in total (1000L * 4) and a 1000 ms step and is started
        // before show(); this same running instance is handed to both the OK and the cancel
        // listener.
        timer.start()

        //获取确定按钮
        val relativeLayoutOk =
            dialog.findViewById<RelativeLayout>(R.id.llGuideRewardInterOk)
        //配置确定按钮点击事件
        relativeLayoutOk.setOnClickListener(
            RewardInterstitialPlayClickListener(
                context,
                dialog,
                timer
            )
        )

        //获取取消按钮
        val btnCancel = dialog.findViewById<Button>(R.id.btnGuideRewardInterNo)
        //配置取消按钮点击事件
        btnCancel.setOnClickListener(
            RewardInterstitialCancelClickListener(
                context,
                dialog,
                timer
            )
        )
        Analytics.getInstance(context).logEvent(
            "展示激励插屏弹窗",
            "展示激励插屏弹窗"
        )
        dialog.show()
    }

    /**
     * Same layout and reuse rule as showInsLoginPreviewDialog, but with LoginClickListener and
     * LoginCloseClickListener, no text replacement, and a LOGIN_SHOW event logged every time a new
     * dialog is built.
     */
    fun showLoginPreviewDialog(context: Context?, listener: LoginPreviewListener?, dialog: Dialog?): Dialog? {
        var dialog = dialog
        context ?: return null

        if (dialog != null && dialog.isShowing()) {
            return dialog;
        }

        dialog = BaseDialog(context, R.layout.dialog_ins_login_preview)
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM)
        }

        dialog.findViewById<AppCompatButton>(R.id.btnInsLoginPreviewLogin)?.setOnClickListener(
            LoginClickListener(
                context,
                dialog,
                listener,
            )
        )
        dialog.findViewById<View>(R.id.viewInsLoginPreviewBlank)?.setOnClickListener(
            LoginCloseClickListener(
                context,
                dialog
            )
        )

        Analytics.getInstance(context)
            .logEvent("LOGIN_SHOW", "登录引导展示")
        dialog.show()
        return dialog;
    }

    /**
     * 显示登录留存引导.
     *
     * @param context
     */
    fun showInsLoginRetentionDialog(context: Context) {
        // The login and close buttons each get their own listener holding the dialog; outside
        // touches are blocked and the show event is logged before show().
        val dialog = BaseDialog(context, R.layout.dialog_ins_login_retention)
        dialog.findViewById<AppCompatButton>(R.id.btnInsLoginRetentionLogin)
            .setOnClickListener(WebDetainLoginClickListener(context, dialog))
        dialog.findViewById<AppCompatButton>(R.id.btnInsLoginRetentionClose)
            .setOnClickListener(WebDetainCloseClickListener(context, dialog))
        dialog.setCanceledOnTouchOutside(false)
        Analytics.getInstance(context).logEvent(
            "LOGIN_WEB_DETAIN_SHOW",
            "登录网页挽留页展示"
        )
        dialog.show()
    }

    /**
     * 展示公共loading，20秒后自动消失.
     */
    fun showLoadingDialogAutoDismiss(context: Context?, message: String?, dialog: Dialog?): Dialog? {
        // A passed-in dialog is reused as is, so its message stays whatever it was when it was
        // created; only a new dialog gets this message. setCancelable(false) means back does not
        // close it, leaving the timeout or the caller to do so.
        var dialog = dialog
        context ?: return null

        if (dialog == null) {
            dialog = Dialog(context, R.style.loading_dialog_style)
            dialog.setContentView(R.layout.dialog_loading)
            val message2 = dialog.findViewById<TextView>(R.id.tv_loading_des)
            message2.text = message
            dialog.setCancelable(false)
            dialog.show()
            // 20_000 ms is 20 seconds. Handler() binds to the calling thread's Looper, so this
            // function needs a thread with a Looper, normally the main thread.
            Handler().postDelayed(LoadingTimeoutRunnable(dialog, context), 20_000)
        } else {
            dialog.show()
            // LoadingTimeoutTask first checks isShowing, so if the reused dialog was already
            // closed before the 20 seconds pass, the timeout does nothing.
            Handler().postDelayed(LoadingTimeoutTask(dialog, context), 20_000)
        }
        return dialog;
    }

    /**
     * 配置最大任务数
     *
     * @param context
     */
    fun showMaxDownloadTaskDialog(context: Context?) {
        // Lets the user choose how many downloads run at once: the saved value preselects one
        // option, the select listener changes a shared IntRef, and the confirm listener applies
        // and saves it.
        context ?: return

        val dialog = BaseDialog(context, R.layout.dialog_setting_max_task)

        // Eight options, one for each count from 1 to 8; every checked flag starts false and is
        // set from the saved value below.
        var numList = arrayListOf(
            MaxDownloadTaskBean(1, isChecked = false, isVip = false),
            MaxDownloadTaskBean(2, isChecked = false, isVip = false),
            MaxDownloadTaskBean(3, isChecked = false, isVip = true),
            MaxDownloadTaskBean(4, isChecked = false, isVip = false),
            MaxDownloadTaskBean(5, isChecked = false, isVip = false),
            MaxDownloadTaskBean(6, isChecked = false, isVip = false),
            MaxDownloadTaskBean(7, isChecked = false, isVip = false),
            MaxDownloadTaskBean(8, isChecked = false, isVip = false),
        );

        // One shared Ref so the select and confirm listeners share and mutate the same value.
        // It stays 3 when nothing is saved or when reading preferences throws.
        var task = Ref.IntRef().apply { element = 3 }
        try {
            val preference =
                context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
            var taskSaved = preference.getInt(
                "max_download_task",
                3
            )
            task.element = taskSaved;
        } catch (e: Exception) {
            if (DebugConfig.DEBUG) {
                Logger.d(Thread.currentThread().name, "${e.toString()}")
            }
        }


        // Exactly one option is checked when the saved value is between 1 and 8. Example: saved 5
        // checks only the bean for 5. Any other saved value leaves all eight unchecked while task
        // still holds that value.
        for (data in numList) {
            data.isChecked = data.taskNumber == task.element
        }

        val adapter = MaxDownloadTaskAdapter(numList)
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.rvDownloadSetting)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The select listener writes into the same IntRef the confirm listener later reads, and it
        // calls notifyDataSetChanged on this adapter after each change.
        adapter.itemClickListener = MaxTaskSelectListener(numList, task, adapter)

        // Cancel only closes the dialog; nothing is saved and the running limit stays as it was.
        dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener(
            DialogCloseListener(
                context,
                dialog
            )
        )
        // The confirm listener reads task.element when it is clicked, not when it is created.
        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener(
            MaxTaskConfirmListener(task, context, dialog)
        )

        // Outside touches do not close the picker, so the cancel or OK button is needed, or the
        // back key.
        dialog.setCanceledOnTouchOutside(false)

        dialog.show()
    }

    // 公共 Loading
    fun showLoadingDialog(context: Context?, dialog: Dialog?): Dialog? {
        // Cancelable spinner without a message. A passed dialog is just shown again, otherwise a
        // new one is built; no timeout is posted, so the caller is responsible for closing it.
        context ?: return null
        var dialog = dialog
        if (dialog == null) {
            dialog = Dialog(context, R.style.loading_dialog_style)
            dialog.setContentView(R.layout.dialog_loading)
            dialog.setCancelable(true)
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }

    fun showLoadingDialogWithMessage(
        context: Context?,
        message: String?,
        dialog: Dialog?
    ): Dialog? {
        // Same as showLoadingDialog, but a newly built dialog shows message; a reused one keeps
        // the text it was created with.
        context ?: return null
        var dialog = dialog
        if (dialog == null) {
            dialog = Dialog(context, R.style.loading_dialog_style)
            dialog.setContentView(R.layout.dialog_loading)
            val message2 = dialog.findViewById<TextView>(R.id.tv_loading_des)
            message2.text = message
            dialog.setCancelable(true)
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }


    /**
     * Returns null without building anything for a null or destroyed Activity; otherwise returns
     * the shown subscription sheet.
     */
    fun showGoogleVipDialog(activity: Activity?, from: Int): Dialog? {
        activity ?: return null
        if (activity.isDestroyed) return null

        val dialog = BaseDialog(activity, R.layout.dialog_google_vip)

        val tvVipPriceMonth = dialog.findViewById<TextView>(R.id.tvVipPriceMonth)
        val llVipPriceYear = dialog.findViewById<LinearLayout>(R.id.llVipPriceYear)
        val tvVipPriceYearFree = dialog.findViewById<TextView>(R.id.tvVipPriceYearFree)
        val tvVipPriceYear = dialog.findViewById<TextView>(R.id.tvVipPriceYear)
        val tvGoogleVipQuit = dialog.findViewById<TextView>(R.id.tvGoogleVipQuit)


        val tvRemoveLimit = dialog.findViewById<TextView>(R.id.tvRemoveLimit)
        tvRemoveLimit.text = String.format(
            activity.resources.getString(R.string.str_vip_remove_limit),
            2
        )

        //初始化谷歌内购
        BillingManager.getInstance().init(activity)

        // An ad-channel JSON string kept in preferences can override the plan ids; a missing or
        // empty string skips parsing and both default ids are used.
        val sp = activity.getSharedPreferences("video_download_info", Activity.MODE_PRIVATE)
        val adChannelJson =
            sp.getString("appAdChannel", "")
        val appAdChannel =
            if (!TextUtils.isEmpty(adChannelJson)) Gson().fromJson(
                adChannelJson,
                ShuffleAdResponse::class.java
            ) else null


        var weekDefault = "storysaverforins.week"
        var monthDefault = "storysaverforins.month.3"

        // With a parsed channel each id falls back on its own. Example: ordinaryWeek empty and
        // ordinaryMonth set give the weekly default plus the channel's monthly id. These globals
        // are what the subscribe listeners read when tapped.
        if (appAdChannel != null) {
            SkuIds.weeklySku =
                if (!TextUtils.isEmpty(appAdChannel.ordinaryWeek)) appAdChannel.ordinaryWeek else weekDefault
            SkuIds.monthlySku =
                if (!TextUtils.isEmpty(appAdChannel.ordinaryMonth)) appAdChannel.ordinaryMonth else monthDefault
        } else {
            SkuIds.weeklySku = "storysaverforins.week"
            SkuIds.monthlySku = "storysaverforins.month.3"
        }


        //获取週订阅所有信息
        val mSkuInfo = BillingManager.getInstance().getSkuDetails(SkuIds.weeklySku)
        // When getSkuDetails returns null the weekly label keeps the text from the layout;
        // otherwise the price is formatted into it.
        if (mSkuInfo != null) {
            tvVipPriceMonth.text =
                String.format(
                    activity.resources.getString(R.string.str_vip_week),
                    mSkuInfo.price
                )
        }


        val mMonthSkuInfo = BillingManager.getInstance().getSkuDetails(SkuIds.monthlySku)

        // The monthly price is formatted into tvVipPriceYear and the tips string is appended after
        // a space; null details leave the text untouched.
        if (mMonthSkuInfo != null) {
            tvVipPriceYear.text = TextUtils.concat(
                String.format(
                    activity.resources.getString(R.string.str_vip_trial_month),
                    mMonthSkuInfo.price
                ),
                " ",
                activity.resources.getString(R.string.str_vip_tips)
            )
        }

        // Initial look: the monthly block is selected with white texts and the weekly label is
        // unselected in the E9196C color, the same state MonthSubscribeClickListener sets.
        tvVipPriceMonth.isSelected = false
        tvVipPriceMonth.setTextColor(ContextCompat.getColor(activity, R.color.color_E9196C))
        llVipPriceYear.isSelected = true
        tvVipPriceYearFree.setTextColor(ContextCompat.getColor(activity, R.color.color_white))
        tvVipPriceYear.setTextColor(ContextCompat.getColor(activity, R.color.color_white))

        val text =
            SpannableStringBuilder()
        text.append(
            activity.resources.getText(R.string.string_vip_term_privacy)
        )
        // One span covers the whole appended text, so a tap anywhere on it opens the policy page.
        text.setSpan(PrivacyPolicySpan(activity), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        // LinkMovementMethod lets the ClickableSpan receive taps in a TextView; the text is
        // appended to what the view already holds.
        dialog.findViewById<RobotoRegularTextView>(R.id.tvGoogleVipPurchaseInfo)
            .movementMethod = LinkMovementMethod.getInstance();
        dialog.findViewById<RobotoRegularTextView>(R.id.tvGoogleVipPurchaseInfo).append(
            text
        );

        //选择週vip
        tvVipPriceMonth.setOnClickListener(
            WeekSubscribeClickListener(
                activity,
                from,
                tvVipPriceMonth,
                llVipPriceYear,
                tvVipPriceYearFree,
                tvVipPriceYear,
                dialog
            )
        )

        //选择月vip
        llVipPriceYear.setOnClickListener(
            MonthSubscribeClickListener(
                activity,
                from,
                tvVipPriceMonth,
                llVipPriceYear,
                tvVipPriceYearFree,
                tvVipPriceYear,
                dialog
            )
        )

        //点击后退出
        tvGoogleVipQuit.setOnClickListener(
            DialogDismissClickListener(
                activity,
                dialog
            )
        )

        // Outside touches do not close the sheet; the quit text, a plan choice after success, or
        // the back key does.
        dialog.setCanceledOnTouchOutside(false)

        dialog.show()
        // Shown events by entry point: 1 home VIP, 2 first install (two events), 3 material, 4
        // safe box (two events), 5 download limit. Any other value logs nothing, yet the dialog is
        // still shown and returned.
        when (from) {
            1 -> {
                //首页主vip进入的订阅页
                Analytics.getInstance(activity).logEvent(
                    "SUB_SHOW_VIP",
                    "点击首页VIP按钮展示订阅"
                )
            }

            3 -> {
                //素材进入的订阅页
                Analytics.getInstance(activity).logEvent(
                    "SUB_SHOW_SETTINGS",
                    "点击素材展示订阅"
                )
            }

            2 -> {
                //首次安装进入的订阅页
                Analytics.getInstance(activity).logEvent(
                    "订阅页面展示",
                    "新用户促销"
                )
                Analytics.getInstance(activity).logEvent(
                    "SUB_SHOW_FIRST",
                    "首次安装展示订阅"
                )
            }

            4 -> {
                //保险箱进入的订阅页
                Analytics.getInstance(activity).logEvent(
                    "订阅页面展示",
                    "保险箱"
                )
                Analytics.getInstance(activity).logEvent(
                    "SUB_SHOW_BOX",
                    "文件加密订阅页展示"
                )
            }

            5 -> {
                //下载次数限制进入的订阅页
                Analytics.getInstance(activity).logEvent(
                    "订阅页面展示",
                    "下载次数限制"
                );
            }
        }
        return dialog;
    }

    /**
     * 显示谷歌订阅成功提示框.
     */
    fun showVipSuccessDialog(activity: Activity?): Dialog? {
        // A null or finishing Activity returns null. The only action inside is the quit text,
        // which closes the dialog through CancelDialogClickListener.
        activity ?: return null
        if (activity.isFinishing) return null

        val dialog = BaseDialog(activity, R.layout.dialog_google_vip_success)

        val tvGoogleVipSuccessQuit =
            dialog.findViewById<TextView>(R.id.tvGoogleVipSuccessQuit)

        tvGoogleVipSuccessQuit.setOnClickListener(
            CancelDialogClickListener(
                activity,
                dialog
            )
        )

        dialog.show()
        return dialog;
    }


    /**
     * This class and the next three behave identically: each holds a BaseDialog and dismisses it
     * when invoked as a no-argument function, for code that expects a () -> Unit.
     */
    @Suppress("DEPRECATION") class DismissActionFirst(private val dialog: BaseDialog) : Function0<Unit> { override fun invoke() = dialog.dismiss() }
    @Suppress("DEPRECATION") class DismissActionSecond(private val dialog: BaseDialog) : Function0<Unit> { override fun invoke() = dialog.dismiss() }
    @Suppress("DEPRECATION") class DismissActionThird(private val dialog: BaseDialog) : Function0<Unit> { override fun invoke() = dialog.dismiss() }
    @Suppress("DEPRECATION") class DismissActionFourth(private val dialog: BaseDialog) : Function0<Unit> { override fun invoke() = dialog.dismiss() }
    /**
     * Applies the chosen limit: reads the shared IntRef at click time, sets the factory's running
     * cap, saves the value under max_download_task, starts a background pass over the current
     * downloads, and closes the dialog without waiting for that pass.
     */
    @Suppress("DEPRECATION")
    private class MaxTaskConfirmListener(
        private val selectTask: Ref.IntRef,
        private val context: Context?,
        private val dialog: Dialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val task = selectTask.element
            // The running cap is set before the preference write, so an exception while saving
            // still leaves the new limit in effect for this process.
            DownloadTaskFactory.instance.setMaxRunningTasks(task)
            if (context != null) {
                try {
                    val sp = context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                        val edit = sp.edit()
                        edit.putInt("max_download_task", task)
                        edit.apply()
                } catch (e: Exception) {
                    val message = e.toString()
                    if (DebugConfig.isDebug) {
                        Thread.currentThread()
                    }
                }
            }
            // A fresh IO scope is created on every click; the cancel() at the end of the launched
            // block ends this scope once the pass is done.
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                val downloadingList = withContext(Dispatchers.IO) {
                    // Any exception while loading the list yields null, and the ?.forEach below
                    // then builds an empty list, so neither pass touches a task.
                    try { DownloadingListCoroutine(null).invokeSuspend(Unit) as ArrayList<DownloadEntity> } catch (e: Exception) { null }
                }
                // Copies file, type, url, offset, length and source from each DownloadEntity into
                // a TaskEntity, the type the factory's createListener takes.
                val value = arrayListOf<TaskEntity>()
                downloadingList?.forEach { entity ->
                    TaskEntity().apply {
                        file = entity.file
                        downloadType = entity.downloadType
                        downloadUrl = entity.downloadUrl
                        currentOffset = entity.currentOffset
                        totalLength = entity.totalLength
                        downloadFrom = entity.downloadFrom
                    }.also { value.add(it) }
                }
                // Rebuild matching tasks whose cached download type is 0
                value.forEach { it ->
                    DownloadTaskFactory.tasks.forEachIndexed { index, task ->
                        if (it.downloadUrl == task.url
                                && it.file.name == task.file?.name && it.downloadType == 0 ) {
                            // A task matches on both URL and target file name. cancel() stops
                            // the old task before its url, parent folder and file name are read for
                            // the rebuilt task at the same index.
                            DownloadTaskFactory.tasks[index] = task.let {
                                it.cancel()
                                // The builder reuses the cancelled task's url, parent path and
                                // file name. Example: an entry with type 0 whose url and file name
                                // equal those of tasks[2] replaces tasks[2] in place, so the list
                                // keeps its order and size.
                                DownloadTask.Builder(it.url, it.parentFile.path, it.filename).apply {
                                    // 1000 * 1 evaluates to 1000. The rebuilt task uses one
                                    // connection, does not pass when already completed, priority 10.
                                    setMinIntervalMillisCallbackProcess(1000 * 1)
                                    setPassIfAlreadyCompleted(false)
                                    setConnectionCount(1)
                                    setPriority(10)
                                }.build()
                            }
                        }
                    }
                }
                // Attach a listener to matching tasks unless the cached type is 1 or 2
                value.forEach { tt ->
                    DownloadTaskFactory.tasks.forEach { tk ->
                        if (tt.downloadUrl == tk.url
                                && tt.file.name == tk.file?.name
                                && tt.downloadType != 1 && tt.downloadType != 2) {
                            // This pass runs after the rebuild, so a type-0 entry now matches its
                            // rebuilt task and that new task gets a listener from
                            // createListener(tt). Entries of type 1 or 2 are skipped, and any
                            // other type gets a new listener on its existing task.
                            tk.replaceListener(DownloadTaskFactory.instance.createListener(tt))
                        }
                    }
                }
                cancel()
            }
            // Runs as soon as launch returns, so the dialog closes while the background pass may
            // still be working.
            dismissDialogSafely(context, dialog)
        }
    }

    @Suppress("DEPRECATION")
    private class DialogCancelListener(
        private val context: Context,
        private val dialog: Dialog
    ) : View.OnClickListener {
        /**
         * Closes the disclaimer through dismissDialogSafely, so it only works when the context is
         * a live Activity.
         */
        override fun onClick(v: View?) {
            dismissDialogSafely(context, dialog)
        }
    }

    @Suppress("DEPRECATION")
    private class MaxTaskSelectListener(
        private val selectResList: ArrayList<MaxDownloadTaskBean>,
        private val selectTask: Ref.IntRef,
        private val selectResAdapter: MaxDownloadTaskAdapter
    ) : BaseAdapter.ItemClickListener {

        /**
         * Only taps on the checkbox or the row root change the choice. Example: tapping position 4
         * unchecks every bean, checks the bean for 5, stores 5 in the IntRef and redraws the whole
         * list. Taps on any other child id are ignored.
         */
        override fun onItemClick(position: Int, view: View) {
                when(view.id) {
                    R.id.cbChooseMaxTask, R.id.clItemSettingMaxTask -> {
                        for ( i in selectResList )   i.isChecked = false
                        selectResList[position].isChecked = true
                        selectTask.element = selectResList[position].taskNumber
                        selectResAdapter.notifyDataSetChanged()
                    }

                    else -> {
                    }
                }
        }
    }

    @Suppress("DEPRECATION")
    private class DialogCloseListener(private val context: Context, private val dialog: BaseDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissDialogSafely(context, dialog)
        }
    }

    @Suppress("DEPRECATION")
    private class PrivacyPolicySpan(private val activity: Activity) : ClickableSpan() {
        /**
         * Opens the in-app WebViewActivity with the privacy policy address in the "url" extra,
         * started from the activity the span holds.
         */
        override fun onClick(widget: View) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", "https://docs.example/privacy/privacy_policy.html")
            activity.startActivity(intent)
        }
        /**
         * linkColor is set before super because ClickableSpan.updateDrawState copies linkColor
         * into the text color and turns the underline on.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.linkColor = ContextCompat.getColor(activity, R.color.color_B5B5B5)
            super.updateDrawState(ds)
        }
    }

    /**
     * Weekly plan choice. The last three view arguments are positional: showGoogleVipDialog passes
     * its free-text view as tvVipPriceYear and its price view as tvVipPriceYearDesc.
     */
    private class WeekSubscribeClickListener(
        private val activity: Activity,
        private val source: Int,
        private val tvVipPriceMonth: TextView,
        private val llVipPriceYear: LinearLayout,
        private val tvVipPriceYear: TextView,
        private val tvVipPriceYearDesc: TextView,
        private val dialog: Dialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Click event by source, using the same codes as the shown event in
            // showGoogleVipDialog; an unknown code logs nothing but the purchase still starts.
            when (source) {
                1 -> Analytics.getInstance(activity).trackEvent("SUB_CLICK_WEEK_VIP", "\u9996\u9875VIP\u70b9\u51fb\u5468")
                2 -> {
                    Analytics.getInstance(activity).trackParamEvent("\u8ba2\u9605\u9875\u9762\u70b9\u51fb", "\u65b0\u7528\u6237\u4fc3\u9500", "\u5468\u8ba2\u9605")
                    Analytics.getInstance(activity).trackEvent("SUB_CLICK_WEEK_FIRST", "\u9996\u6b21\u5b89\u88c5\u70b9\u51fb\u5468")
                }
                3 -> Analytics.getInstance(activity).trackEvent("SUB_CLICK_WEEK_SETTINGS", "\u7d20\u6750VIP\u70b9\u51fb\u5468")
                4 -> {
                    Analytics.getInstance(activity).trackParamEvent("\u8ba2\u9605\u9875\u9762\u70b9\u51fb", "\u4fdd\u9669\u7bb1", "\u5468\u8ba2\u9605")
                    Analytics.getInstance(activity).trackEvent("SUB_CLICK_WEEK_BOX", "\u6587\u4ef6\u52a0\u5bc6\u70b9\u51fb\u5468")
                }
                5 -> Analytics.getInstance(activity).trackParamEvent("\u8ba2\u9605\u9875\u9762\u70b9\u51fb", "\u4e0b\u8f7d\u6b21\u6570\u9650\u5236", "\u5468\u8ba2\u9605")
            }
            // Selection flips to the weekly option: weekly label selected and white, monthly block
            // unselected with both of its texts in E9196C.
            tvVipPriceMonth.isSelected = true
            llVipPriceYear.isSelected = false
            tvVipPriceMonth.setTextColor(ContextCompat.getColor(activity, R.color.color_white))
            tvVipPriceYear.setTextColor(ContextCompat.getColor(activity, R.color.color_E9196C))
            tvVipPriceYearDesc.setTextColor(ContextCompat.getColor(activity, R.color.color_E9196C))
            val billingManager = BillingManager.getInstance()
            // Read at click time, so it is whatever showGoogleVipDialog last stored, or the SkuIds
            // value if that never ran.
            val skuId = SkuIds.weeklySku
            val listener = object : BillingManager.PurchaseListener {
                // A failed purchase writes VIP false, which also clears a true value stored
                // earlier.
                override fun onPurchaseFailed(message: String?) {
                    VipSharePreference.setVip(activity, false)
                }

                override fun onPurchaseSuccess(orderId: String?, token: String?, time: Long, sku: String?) {
                    // notifyPurchaseSuccess stores VIP, shows the success dialog and logs; then
                    // the source-specific success events are logged and this sheet is closed.
                    notifyPurchaseSuccess(activity)
                    when (source) {
                        1 -> Analytics.getInstance(activity).trackEvent("SUB_SUC_WEEK_VIP", "\u9996\u9875VIP\u5468\u8d2d\u4e70\u6210\u529f")
                        2 -> {
                            Analytics.getInstance(activity).trackParamEvent("\u8ba2\u9605\u6210\u529f", "\u65b0\u7528\u6237\u4fc3\u9500", "\u5468\u8ba2\u9605")
                            Analytics.getInstance(activity).trackEvent("SUB_SUC_WEEK_FIRST", "\u9996\u6b21\u5b89\u88c5\u5468\u8d2d\u4e70\u6210\u529f")
                        }
                        3 -> Analytics.getInstance(activity).trackEvent("SUB_SUC_WEEK_SETTINGS", "\u7d20\u6750VIP\u5e74\u8d2d\u5468\u6210\u529f")
                        4 -> {
                            Analytics.getInstance(activity).trackParamEvent("\u8ba2\u9605\u6210\u529f", "\u4fdd\u9669\u7bb1", "\u5468\u8ba2\u9605")
                            Analytics.getInstance(activity).trackEvent("SUB_SUC_WEEK_BOX", "\u6587\u4ef6\u52a0\u5bc6\u8d2d\u4e70\u5468\u6210\u529f")
                        }
                        5 -> Analytics.getInstance(activity).trackParamEvent("\u8ba2\u9605\u6210\u529f", "\u4e0b\u8f7d\u6b21\u6570\u9650\u5236", "\u5468\u8ba2\u9605")
                    }
                    dismissDialogSafely(activity, dialog)
                }
            }
            // The billing singleton is shared, so each tap overwrites its state, listener and
            // activity; a later tap on the other plan replaces this listener. executeWhenReady is
            // given the "subs" type and a launcher for the weekly id.
            billingManager.purchaseState = 0
            billingManager.purchaseListener = listener
            billingManager.activity = activity
            billingManager.executeWhenReady(activity, "subs", SingleSkuLauncher(billingManager, skuId))
        }
    }

    private class RatingCancelListener(private val context: Context) : DialogInterface.OnCancelListener {
        /**
         * Fires only on cancel (back key or outside touch), not on a dismiss from code, and
         * records only the close event.
         */
        override fun onCancel(dialog: DialogInterface?) {
            Analytics.getInstance(context).trackEvent("RATING_CLOSE", "RATING_CLOSE")
        }
    }

    /**
     * Monthly counterpart of WeekSubscribeClickListener: same view order and source codes, the
     * opposite selection look, and SkuIds.monthlySku for the purchase.
     */
    private class MonthSubscribeClickListener(
        private val activity: Activity,
        private val source: Int,
        private val tvVipPriceMonth: TextView,
        private val llVipPriceYear: LinearLayout,
        private val tvVipPriceYear: TextView,
        private val tvVipPriceYearDesc: TextView,
        private val dialog: Dialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (source) {
                1 -> Analytics.getInstance(activity).trackEvent("SUB_CLICK_MONTH_VIP", "\u9996\u9875VIP\u70b9\u51fb\u6708")
                2 -> {
                    Analytics.getInstance(activity).trackParamEvent("\u8ba2\u9605\u9875\u9762\u70b9\u51fb", "\u65b0\u7528\u6237\u4fc3\u9500", "\u6708\u8ba2\u9605")
                    Analytics.getInstance(activity).trackEvent("SUB_CLICK_MONTH_FIRST", "\u9996\u6b21\u5b89\u88c5\u70b9\u51fb\u6708")
                }
                3 -> Analytics.getInstance(activity).trackEvent("SUB_CLICK_MONTH_SETTINGS", "\u7d20\u6750VIP\u70b9\u51fb\u6708")
                4 -> {
                    Analytics.getInstance(activity).trackParamEvent("\u8ba2\u9605\u9875\u9762\u70b9\u51fb", "\u4fdd\u9669\u7bb1", "\u6708\u8ba2\u9605")
                    Analytics.getInstance(activity).trackEvent("SUB_CLICK_MONTH_BOX", "\u6587\u4ef6\u52a0\u5bc6\u70b9\u51fb\u6708")
                }
                5 -> Analytics.getInstance(activity).trackParamEvent("\u8ba2\u9605\u9875\u9762\u70b9\u51fb", "\u4e0b\u8f7d\u6b21\u6570\u9650\u5236", "\u6708\u8ba2\u9605")
            }
            // Selection flips to the monthly option: monthly block selected with white texts,
            // weekly label unselected in E9196C, matching the sheet's initial look.
            tvVipPriceMonth.isSelected = false
            llVipPriceYear.isSelected = true
            tvVipPriceMonth.setTextColor(ContextCompat.getColor(activity, R.color.color_E9196C))
            tvVipPriceYear.setTextColor(ContextCompat.getColor(activity, R.color.color_white))
            tvVipPriceYearDesc.setTextColor(ContextCompat.getColor(activity, R.color.color_white))
            val billingManager = BillingManager.getInstance()
            val skuId = SkuIds.monthlySku
            val listener = object : BillingManager.PurchaseListener {
                override fun onPurchaseFailed(message: String?) {
                    VipSharePreference.setVip(activity, false)
                }

                override fun onPurchaseSuccess(orderId: String?, token: String?, time: Long, sku: String?) {
                    notifyPurchaseSuccess(activity)
                    when (source) {
                        1 -> Analytics.getInstance(activity).trackEvent("SUB_SUC_MONTH_VIP", "\u9996\u9875VIP\u6708\u8d2d\u4e70\u6210\u529f")
                        2 -> {
                            Analytics.getInstance(activity).trackParamEvent("\u8ba2\u9605\u6210\u529f", "\u65b0\u7528\u6237\u4fc3\u9500", "\u6708\u8ba2\u9605")
                            Analytics.getInstance(activity).trackEvent("SUB_SUC_MONTH_FIRST", "\u9996\u6b21\u5b89\u88c5\u6708\u8d2d\u4e70\u6210\u529f")
                        }
                        3 -> Analytics.getInstance(activity).trackEvent("SUB_SUC_MONTH_SETTINGS", "\u7d20\u6750VIP\u6708\u8d2d\u4e70\u6210\u529f")
                        4 -> {
                            Analytics.getInstance(activity).trackParamEvent("\u8ba2\u9605\u6210\u529f", "\u4fdd\u9669\u7bb1", "\u6708\u8ba2\u9605")
                            Analytics.getInstance(activity).trackEvent("SUB_SUC_MONTH_BOX", "\u6587\u4ef6\u52a0\u5bc6\u8d2d\u4e70\u6708\u6210\u529f")
                        }
                        5 -> Analytics.getInstance(activity).trackParamEvent("\u8ba2\u9605\u6210\u529f", "\u4e0b\u8f7d\u6b21\u6570\u9650\u5236", "\u6708\u8ba2\u9605")
                    }
                    dismissDialogSafely(activity, dialog)
                }
            }
            // Same overwrite of the shared billing state as in the weekly listener, so whichever
            // plan was tapped last owns the listener.
            billingManager.purchaseState = 0
            billingManager.purchaseListener = listener
            billingManager.activity = activity
            billingManager.executeWhenReady(activity, "subs", SingleSkuLauncher(billingManager, skuId))
        }
    }

    /** 加载超时任务 */
    private class LoadingTimeoutTask(
            private val dialog: Dialog,
            private val context: Context?
    ) : Runnable {
        /**
         * Does nothing when the dialog was already closed; otherwise closes it and shows the
         * timeout toast.
         */
        override fun run() {
            if (dialog.isShowing) {
                dismissDialogSafely(context, dialog)
                // The toast uses the application context, while dismissDialogSafely above still
                // needs the original context to be a live Activity for the dismiss to happen.
                val appContext = context?.applicationContext
                if (appContext != null && (appContext !is Activity || (!appContext.isFinishing && !appContext.isDestroyed))) {
                    Toast.makeText(appContext, R.string.str_loading_timeout, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}

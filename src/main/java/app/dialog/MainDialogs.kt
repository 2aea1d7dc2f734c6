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
import billing.PurchaseRequest
import billing.SkuConfig
import com.obsavel.videodownload.mvvm.model.bean.MaxDownloadTaskBean
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.mvvm.ui.activity.WebViewActivity
import com.obsavel.videodownload.mvvm.ui.adapter.BaseAdapter
import com.obsavel.videodownload.mvvm.ui.adapter.MaxDownloadTaskAdapter
import app.download.DownloadTaskFactory
import downloader.DownloadTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceUtil
import storysaver.ins.fb.twitter.videodownloader.R
import util.LogUtil

@Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE", "UNUSED_ANONYMOUS_PARAMETER")
object MainDialogs {


    /**
     * Each of these four wraps the dialog's dismiss() as a no-argument callback, so a caller can
     * hold the close action without holding the dialog.
     */
    @Suppress("DEPRECATION") private class DismissActionFirst(private val dialog: BaseDialog) : Function0<Unit> { override fun invoke() = dialog.dismiss() }
    @Suppress("DEPRECATION") private class DismissActionSecond(private val dialog: BaseDialog) : Function0<Unit> { override fun invoke() = dialog.dismiss() }
    @Suppress("DEPRECATION") private class DismissActionThird(private val dialog: BaseDialog) : Function0<Unit> { override fun invoke() = dialog.dismiss() }
    @Suppress("DEPRECATION") private class DismissActionFourth(private val dialog: BaseDialog) : Function0<Unit> { override fun invoke() = dialog.dismiss() }
    /**
     * Confirms the max-download-task choice. selectTask is read at click time, so the value
     * written by MaxTaskSelectListener through the shared Ref counts even if it changed after this
     * listener was built.
     */
    @Suppress("DEPRECATION")
    private class MaxTaskConfirmListener(
        private val selectTask: Ref.IntRef,
        private val context: Context?,
        private val dialog: Dialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val task = selectTask.element
            // The in-memory limit is set before persisting, so it takes effect even when the
            // context is null or the preference write throws.
            DownloadTaskFactory.MAX_RUNNING_TASK = task
            if (context != null) {
                try {
                    // The value is stored under "max_download_task" in "video_download_info". A
                    // failure here is caught and only the in-memory limit is kept.
                    val sp = context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                        val edit = sp.edit()
                        edit.putInt("max_download_task", task)
                        edit.apply()
                } catch (e: Exception) {
                    val message = e.toString()
                    if (LogUtil.isDebug) {
                        Thread.currentThread()
                    }
                }
            }
            // Each click creates its own IO scope. The cancel() at the end of the coroutine ends
            // that scope once the work is done.
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                val downloadingList = withContext(Dispatchers.IO) {
                    // If the list cannot be loaded, null leaves value empty, so no task is rebuilt
                    // or given a listener.
                    try { DownloadingListCoroutine() } catch (e: Exception) { null }
                }
                // Only these six fields are copied into each fresh TaskEntity. Matching below uses
                // downloadUrl, file name and downloadType.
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
                                && it.file.name == task.targetFile()?.name && it.downloadType == 0 ) {
                            // A task matches on both URL and target file name. prepare() runs on
                            // the old task before its url, parentFile and config name are read for
                            // the rebuilt task at the same index.
                            DownloadTaskFactory.tasks[index] = task.let {
                                it.prepare()
                                DownloadTask.DownloadTaskBuilder(it.url, it.parentFile.path, it.config.name).apply {
                                    // 1000 * 1 evaluates to 1000. The rebuilt task uses one
                                    // thread, no auto retry and a retry count of 10.
                                    timeout = 1000 * 1
                                    autoRetry = false
                                    threadCount = 1
                                    retryCount = 10
                                }.build()
                            }
                        }
                    }
                }
                // Attach a listener to matching tasks unless the cached type is 1 or 2
                value.forEach { tt ->
                    DownloadTaskFactory.tasks.forEach { tk ->
                        if (tt.downloadUrl == tk.url
                                && tt.file.name == tk.targetFile()?.name
                                && tt.downloadType != 1 && tt.downloadType != 2) {
                            tk.setListener(DownloadTaskFactory.createListener(tt))
                        }
                    }
                }
                // Cancelling from inside the coroutine releases the per-click scope. Nothing runs
                // after it.
                cancel()
            }
            // The dialog closes right away and does not wait for the coroutine to finish.
            dismissDialogSafely(context, dialog)
        }
    }

    @Suppress("DEPRECATION")
    private class DialogCancelListener(
        private val context: Context,
        private val dialog: Dialog
    ) : View.OnClickListener {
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
         * Single selection: every item is cleared, then only the tapped one is checked. Its
         * taskNumber goes into the shared Ref that the confirm listener reads. Taps on other view
         * ids are ignored.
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

    /**
     * Opens the privacy policy page in WebViewActivity, passing its address under the "url" extra.
     */
    @Suppress("DEPRECATION")
    private class PrivacyPolicySpan(private val activity: Activity) : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", "https://docs.example/privacy/privacy_policy.html")
            activity.startActivity(intent)
        }
        /**
         * linkColor must be set before super.updateDrawState, because ClickableSpan applies
         * linkColor as the text color there.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.linkColor = ContextCompat.getColor(activity, R.color.color_B5B5B5)
            super.updateDrawState(ds)
        }
    }

    /**
     * source 1 to 5 picks which analytics events are sent. Any other value sends none, but the
     * selection change and the purchase still happen.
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
            // The week choice marks tvVipPriceMonth selected and clears llVipPriceYear.
            // MonthSubscribeClickListener does the inverse.
            tvVipPriceMonth.isSelected = true
            llVipPriceYear.isSelected = false
            tvVipPriceMonth.setTextColor(ContextCompat.getColor(activity, R.color.color_white))
            tvVipPriceYear.setTextColor(ContextCompat.getColor(activity, R.color.color_E9196C))
            tvVipPriceYearDesc.setTextColor(ContextCompat.getColor(activity, R.color.color_E9196C))
            val billingManager = BillingManager.getInstance()
            val skuId = SkuConfig.WEEK_SKU
            val listener = object : BillingManager.PurchaseListener {
                override fun onPurchaseFailed(message: String?) {
                    // A failed purchase writes a non-VIP state.
                    PreferenceUtil.setVipState(activity, false)
                }

                override fun onPurchaseSuccess(orderId: String?, token: String?, time: Long, sku: String?) {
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
                    // The dialog closes only on success. After a failure it stays open.
                    dismissDialogSafely(activity, dialog)
                }
            }
            // BillingManager is a shared instance. Its state, listener and activity are reset
            // before the request so the callbacks reach this click. A later click replaces them.
            billingManager.purchaseState = 0
            billingManager.purchaseListener = listener
            billingManager.activity = activity
            // "subs" requests a subscription purchase of the week SKU.
            billingManager.executeWhenReady(activity, "subs", PurchaseRequest(billingManager, skuId))
        }
    }

    /**
     * Fires only when the rating dialog is cancelled, not on every dismiss.
     */
    private class RatingCancelListener(private val context: Context) : DialogInterface.OnCancelListener {
        override fun onCancel(dialog: DialogInterface?) {
            Analytics.getInstance(context).trackEvent("RATING_CLOSE", "RATING_CLOSE")
        }
    }

    /**
     * Mirrors WeekSubscribeClickListener for the month SKU with the opposite selection and colors.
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
            tvVipPriceMonth.isSelected = false
            llVipPriceYear.isSelected = true
            tvVipPriceMonth.setTextColor(ContextCompat.getColor(activity, R.color.color_E9196C))
            tvVipPriceYear.setTextColor(ContextCompat.getColor(activity, R.color.color_white))
            tvVipPriceYearDesc.setTextColor(ContextCompat.getColor(activity, R.color.color_white))
            val billingManager = BillingManager.getInstance()
            val skuId = SkuConfig.MONTH_SKU
            val listener = object : BillingManager.PurchaseListener {
                override fun onPurchaseFailed(message: String?) {
                    PreferenceUtil.setVipState(activity, false)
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
            billingManager.purchaseState = 0
            billingManager.purchaseListener = listener
            billingManager.activity = activity
            billingManager.executeWhenReady(activity, "subs", PurchaseRequest(billingManager, skuId))
        }
    }

    /** 加载超时任务 */
    private class LoadingTimeoutTask(
            private val dialog: Dialog,
            private val context: Context?
    ) : Runnable {
        /**
         * Does nothing if the dialog is already gone, so a late run after a normal close shows no
         * toast.
         */
        override fun run() {
            if (dialog.isShowing) {
                dismissDialogSafely(context, dialog)
                val appContext = context?.applicationContext
                // The toast is shown only when an application context exists and, if that context
                // is an Activity, it is neither finishing nor destroyed.
                if (appContext != null && (appContext !is Activity || (!appContext.isFinishing && !appContext.isDestroyed))) {
                    Toast.makeText(appContext, R.string.str_loading_timeout, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}

/*
 * Handles two clicks in the URL download dialog, with state kept on UrlDownloadFragment (urls,
 * dlTasksData, downloadMediaBean). The download row uses a mode stored in its view tag to settle
 * which URLs to fetch. It then builds the media list and starts the download behind a storage
 * permission check. The cover thumbnail previews the first URL, either through the interstitial ad
 * manager or by opening VideoPhotoActivity directly.
 */
package app.ui.listeners

import ads2.InterstitialAdManager
import android.view.View
import analytics.Analytics
import app.request.StoragePermissionHelper
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.utils.ShareTarget
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment
import storysaver.ins.fb.twitter.videodownloader.R

/**
 * 下载点击监听器：主图 / 封面图
 */
class UrlDownloadClickListener(private val fragment: UrlDownloadFragment) : View.OnClickListener {
    
    override fun onClick(view: View) {
        when (view.id) {
            R.id.llChooseCoverDownload -> { // 选中下载
                // The tag must be an Int. A value of 2 replaces urls with only the thumbnail and
                // marks the task as not video. A value of 3 appends the thumbnail unless it is
                // already there. Any other value keeps urls unchanged.
                val hasCover = view.tag as Int
                fragment.chooseType = hasCover
                if (hasCover == 2) {
                    fragment.urls.clear()
                    fragment.dlTasksData.isVideo = false
                    fragment.urls.add(fragment.dlTasksData.thumbUrl)
                } else if (hasCover == 3) {
                    if (!fragment.urls.contains(fragment.dlTasksData.thumbUrl)) fragment.urls.add(fragment.dlTasksData.thumbUrl)
                }
                // With an empty urls list, the click only records chooseType.
                if ((fragment.urls.size) > 0) {
                    // Rebuilding the list from scratch means repeated clicks do not pile up
                    // entries. It holds one WrapVideoFileData per URL, in urls order.
                    fragment.downloadMediaBean.mediaBeanList.clear()
                    fragment.urls.forEach { path ->
                        val iMedia = WrapVideoFileData()
                        iMedia.path = path
                        (fragment.downloadMediaBean.mediaBeanList as ArrayList<Any>).add(iMedia)
                    }
                    val link = fragment.dlTasksData.caption
                    val cat = fragment.dlTasksData.label
                    fragment.downloadMediaBean.captionText = link
                    fragment.downloadMediaBean.label = cat
                    
                    // The download starts only while the fragment is attached to an activity, and
                    // isAnalysing is cleared first.
                    if (fragment.lifecycleActivity != null) {
                        fragment.isAnalysing = false
                        StoragePermissionHelper.downloadFilesWithPermissionCheck(fragment, fragment.urls)
                    }
                }
            }
            
            R.id.rlChooseCoverThumb -> { //封面列表点击 预览
                if ((fragment.urls.size) > 0) {
                Analytics.getInstance(fragment.lifecycleActivity)
                    .logEvent("视频下载弹窗点击预览", "视频下载弹窗点击预览")
                    val list = ArrayList<VideoFileData>()
                    val fileData = VideoFileData()
                    fileData.path = (fragment.urls[0])
                    fileData.type = ("video/*")
                    list.add(fileData)
                    // When showPlayCompleteAd returns false, the viewer opens here with the same
                    // one-item list. When it returns true, this code does not start the viewer.
                    if (!InterstitialAdManager.showPlayCompleteAd(
                            InterstitialAdManager.instance, fragment.lifecycleActivity, null, list, null, ShareTarget.URL_INS, 0
                        )
                    ) {
                        VideoPhotoActivity.start(fragment.lifecycleActivity, list, ShareTarget.URL_INS)
                    }
                }
            }
        }
    }
}

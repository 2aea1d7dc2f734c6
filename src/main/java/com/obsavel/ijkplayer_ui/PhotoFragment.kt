/*
 * Shows one image from a VideoFileData in a zoomable PhotoView and wires up its toolbar.
 * newInstance packs the item, its position, the page count and a download-record flag into
 * arguments, and onCreate unpacks them. onViewCreated then picks which buttons to show from where
 * the image comes from, loads the image with Glide and sets the title. Collect state travels over
 * EventBus: the fragment posts a query, onEvent takes the reply, and the collect button posts a
 * toggle. For that reason the fragment stays registered from onCreate until onDestroy.
 */
package com.obsavel.ijkplayer_ui

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.obsavel.maincomponent.base.BaseFragment
import app.download.ShareUtils as AppInfo
import app.subtitle.UriUtils
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.event.DownloadRecordEvent
import com.obsavel.ijkplayer_ui.event.PayerEvent
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import storysaver.ins.fb.twitter.videodownloader.R

/**
 * A simple [Fragment] subclass.
 * Use the [PhotoFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PhotoFragment : BaseFragment() {
    /**
     * Gate for the share button. A tap that has an image source turns it off and onResume turns it
     * back on, so repeated taps share only once until the fragment resumes again.
     */
    var shareEnabled: Boolean = true
    /**
     * Fallback FragmentManager tag that VideoPhotoPagerAdapter uses when the item has neither a
     * path nor a uri.
     */
    val fragmentTag = "PhotoFragment"
    /**
     * Read by VideoPhotoPagerAdapter to build this fragment's tag; it is null when no arguments
     * were set.
     */
    var videoData: VideoFileData? = null
    /**
     * These stay null only when arguments are absent; newInstance always sets all three.
     */
    private var position: Int? = null
    private var count: Int? = null
    private var showDownloadRecord: Boolean? = null

    companion object {
        @JvmStatic
        fun newInstance(
            videoData: VideoFileData,
            position: Int,
            count: Int,
            showDownloadRecord: Boolean): PhotoFragment {
            val fragment = PhotoFragment()
            val args = Bundle()
            // These keys must match the ones onCreate reads back.
            args.putParcelable("intent_video_photo_data", videoData)
            args.putInt("intent_video_photo_position", position)
            args.putInt("intent_video_photo_count", count)
            args.putBoolean("is_Show_Download_Record", showDownloadRecord)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the view exists so the reply to the query that onViewCreated posts can
        // be received; paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        if (arguments != null) {
            videoData = requireArguments().getParcelable("intent_video_photo_data")
            // A missing position or count defaults to 0, which onViewCreated treats as no title.
            position = requireArguments().getInt("intent_video_photo_position", 0)
            count = requireArguments().getInt("intent_video_photo_count", 0)
            showDownloadRecord = requireArguments().getBoolean("is_Show_Download_Record",false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_photo, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayerEvent) {
        when (event.tag) {
            // collect state of a video has been reported
            10002 -> {
                event.bundle!!.apply {
                    val isVideoCollect = getBoolean("isVideoCollect")
                    val videoPath = getString("videoPath")
                    val videoPathSaved = videoData?.filePathSaveInDb
                    // A reply carries the path of the file it concerns, so only the page whose
                    // saved path matches updates its icon. For local files onViewCreated never
                    // sets this icon's visibility, so a matching reply is what shows it.
                    if (videoData != null && videoPath == videoPathSaved) {
                        requireView().findViewById<ImageView>(R.id.ivVideoCollection).visibility =
                            View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.ivVideoCollection).isSelected =
                            isVideoCollect
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-enables sharing each time the fragment resumes.
        shareEnabled=true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoData?.apply {
            // Only an explicit true shows the download-record button; null or false hides it.
            if (showDownloadRecord==true){
                requireView().findViewById<ImageView>(R.id.ivPhotoDownloadRecord).visibility=View.VISIBLE
            }else{
                requireView().findViewById<ImageView>(R.id.ivPhotoDownloadRecord).visibility=View.GONE
            }

            // uri takes precedence over path. The result may be a Uri or a String, and the
            // branches below only test String values.
            val photoUri = uri ?: path
            // A web address means the image is not local: offer download and hide share and
            // collect.
            if ( photoUri is String && photoUri.startsWith("http")) {
                requireView().findViewById<ImageView>(R.id.ivPhotoDownload).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivPhotoShare).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivVideoCollection).visibility =
                    View.GONE
            } else if ( photoUri is String && photoUri.contains("${File.separator}safe")) {
                requireView().findViewById<ImageView>(R.id.ivPhotoDownload).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.ivPhotoShare).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivVideoCollection).visibility =
                    View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.ivPhotoDownload).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivPhotoShare).visibility = View.VISIBLE
                var bundlePayer = Bundle()
                bundlePayer.putString("videoPath", filePathSaveInDb)
                // ask for the collect state of this file
                EventBus.getDefault().post(
                    PayerEvent(
                        10001,
                        bundlePayer
                    )
                )
            }
            // The source goes to Glide as a bitmap request, whether it is a Uri or a String.
            var glideUrl = Glide.with(this@PhotoFragment).asBitmap()
                .load(photoUri)
            glideUrl.into(requireView().findViewById<PhotoView>(R.id.photoView))
            val currentPosition = this@PhotoFragment.position
            val totalCount = this@PhotoFragment.count
            // Position 0 or count 0 hides the title. A count of 1 with a non-empty name shows the
            // name. Otherwise the title reads position/count, so position 3 with count 7 gives
            // "3/7".
            if (currentPosition != null && totalCount != null && currentPosition != 0) {
                if (totalCount == 0) {
                    requireView().findViewById<AppCompatTextView>(R.id.tvPhotoTitle).visibility =
                        View.GONE
                } else {
                    if (totalCount == 1 && videoData?.name?.isNotEmpty() == true) {
                        requireView().findViewById<AppCompatTextView>(R.id.tvPhotoTitle).text =
                            videoData?.name
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.tvPhotoTitle).text =
                            "$currentPosition/$totalCount"
                    }
                    requireView().findViewById<AppCompatTextView>(R.id.tvPhotoTitle).apply {
                        visibility = View.VISIBLE
                    }
                }
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tvPhotoTitle).visibility =
                    View.GONE
            }
            // Back closes the whole host activity, not only this page.
            requireView().findViewById<AppCompatImageView>(R.id.ivPhotoBack).setOnClickListener(View.OnClickListener {
                this@PhotoFragment.getLifecycleActivity()?.apply {
                    finish()
                }
            })
            requireView().findViewById<ImageView>(R.id.ivPhotoDownload)
                .setOnClickListener(View.OnClickListener {
                    this@PhotoFragment.getLifecycleActivity()?.apply {
                        // Only a VideoPhotoActivity host can start the download; under any other
                        // activity the tap does nothing.
                        if (this is VideoPhotoActivity) {
                            sendDownloadEvent()
                        }
                    }
                })
            requireView().findViewById<ImageView>(R.id.ivPhotoShare)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (!shareEnabled) {
                            return
                        }
                        // A null source leaves shareEnabled untouched, so the button stays usable.
                        photoUri?.apply {
                            if (this is Uri) {
                                AppInfo.shareUri(this@PhotoFragment.getLifecycleActivity(), this, "image/*", "share")
                            } else if (this is String) {
                                val activity = this@PhotoFragment.getLifecycleActivity()
                                if (!TextUtils.isEmpty(this)) {
                                    // A content string is parsed into a Uri; if parsing gives
                                    // null, nothing is shared, but sharing is still switched off
                                    // below.
                                    if (this.startsWith("content")) {
                                        UriUtils.parseUri(this)?.let {
                                            AppInfo.shareUri(activity, it, "image/*", "share")
                                        }
                                    } else {
                                        // Any other non-empty string is shared as a file path.
                                        AppInfo.shareFile(activity, File(this), "image/*", "share")
                                    }
                                }
                            }
                            // Set even when nothing was shared, for example when the string is
                            // empty.
                            shareEnabled=false

                        }
                    }
                })
            // One shared listener that only posts DownloadRecordEvent and leaves the handling to
            // its subscribers.
            requireView().findViewById<ImageView>(R.id.ivPhotoDownloadRecord)
                .setOnClickListener(DownloadRecordClickListener)
            // Tapping the image toggles the top bar between visible and gone.
            requireView().findViewById<PhotoView>(R.id.photoView).setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id.llPhotoTop)?.apply {
                    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }
            //收藏
            requireView().findViewById<ImageView>(R.id.ivVideoCollection).apply {
                setOnClickListener(View.OnClickListener {
                    videoData?.let {
                        var isCollected =
                            requireView().findViewById<ImageView>(R.id.ivVideoCollection).isSelected
                        var bundlePayer = Bundle()
                        bundlePayer.putString("videoPath", it.filePathSaveInDb)
                        bundlePayer.putBoolean("setCollect", !isCollected)
                        // toggle the collect state of this file
                        EventBus.getDefault().post(
                            PayerEvent(
                                10003,
                                bundlePayer
                            )
                        )
                    }
                })
            }
        }
    }

    /**
     * Holds no state, so a single instance serves every page.
     */
    object DownloadRecordClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            EventBus.getDefault().post(
                DownloadRecordEvent()
            )
        }
    }

}

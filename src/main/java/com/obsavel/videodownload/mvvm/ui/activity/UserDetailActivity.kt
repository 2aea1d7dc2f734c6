/*
 * Shows one user's profile header above a three-page pager of feed, story and IGTV fragments, each
 * paired with a tab, using the User parcel and the starting page read from the launching intent.
 * The activity's view model feeds two LiveData streams: an image path that opens a preview, and a
 * state that shows or hides a loading dialog. A Boolean LiveData reached through the
 * UserDetailViewModel class drives select-all and deselect-all on whichever fragment is the
 * current page. An EventBus subscription, registered in onCreate and removed in onDestroy, keeps
 * the toolbar buttons in step with the current page's batch mode through setSelectionMode. Back
 * presses go through exitSelectionMode, which first leaves batch mode and lets the activity finish
 * only when the current page was not in batch mode.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.dralara.storysaverforinstagram.mvvm.ui.fragment.UserStoryFragment
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.utils.ShareTarget
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.maincomponent.widget.RobotoMediumTextView
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel
import ads2.InterstitialAdManager
import app.dialog.MainDialogs
import app.listener.BatchDownloadClickListener
import app.listener.UserDetailBackClickListener
import app.listener.UserDetailSelectToggleListener
import app.listener.UserDetailTabSelectedListener
import app.listener.UserDetailTopImageClickListener
import app.request.BaseMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import storysaver.ins.fb.twitter.videodownloader.R

class UserDetailActivity : BaseActivity() {

    /**
     * Page order is fixed here as feed at 0, story at 1 and IGTV at 2; the index-based casts in
     * the select-all observer, onEvent and exitSelectionMode all depend on that order.
     */
    var fragments: MutableList<Fragment> = ArrayList()

    /**
     * Kept between state updates so that showLoadingDialog gets the existing dialog back and
     * DefaultMessage can dismiss the one that is showing.
     */
    private var loadingDialog: Dialog? = null
    private var user: User? = null

    /**
     * The page to open at the end of onCreate, read from "key_user_detail_position" and 0 when the
     * extra is absent.
     */
    private var initialPosition: Int = 0

    /**
     * Activity-scoped view model, created lazily on the first read of the viewModel getter, which
     * here is the messageData observe call in onCreate.
     */
    private val viewModelLazy: Lazy<UserDetailViewModel> =
        viewModels()
    val viewModel: UserDetailViewModel
        get() = viewModelLazy.value

    /**
     * The three tabs are built and added in onCreate in the same order as the fragments list, so
     * tab i stands for page i.
     */
    private var dynamicTab: TabLayout.Tab? = null

    private var trayTab: TabLayout.Tab? = null

    private var igtvTab: TabLayout.Tab? = null

    private var pagerAdapter: MainPagerAdapter? = null

    companion object {

        const val defaultTab = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 for both animations turns off the window transition when the activity opens.
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_user_detail)

        user = intent.getParcelableExtra("key_user_detail")
        initialPosition = intent.getIntExtra("key_user_detail_position", 0)

        EventBus.getDefault().register(this)

        // With no user extra, none of the views, observers, listeners or pages are set up,
        // fragments stays empty, and exitSelectionMode then returns true so Back simply closes the
        // activity.
        user?.let { user ->
            findViewById<RobotoMediumTextView>(R.id.tvUserDetailFullName).text =
                if (user.full_name.isNullOrBlank()) user.username else user.full_name
            findViewById<RobotoMediumTextView>(R.id.tvUserDetailUserName).text = user.username
            // The avatar skips Glide's memory cache, but the circle-cropped result is written to
            // the disk cache under the RESOURCE strategy.
            Glide.with(this).load(user.profile_pic_url).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(findViewById<ImageView>(R.id.ivUserDetailAvatar))
            // Each non-empty path becomes a one-item list with type "image"; the ad manager is
            // tried first, and VideoPhotoActivity opens with that list only when
            // showPlayCompleteAd returns false.
            viewModel.messageData.observe(this, Observer<String> { path ->
                if (!TextUtils.isEmpty(path)) {
                    val list = ArrayList<VideoFileData>()
                    val b = WrapVideoFileData()
                    b.type = "image"
                    b.path = path
                    list.add(b)
                    if (!InterstitialAdManager.showPlayCompleteAd(
                            InterstitialAdManager.instance,
                            this,
                            null,
                            list,
                            null,
                            ShareTarget.IMAGE,
                            8
                        )
                    ) {
                        VideoPhotoActivity.start(this, list, ShareTarget.IMAGE)
                    }
                }
            })
            // EmptyMessage shows the loading dialog, or reuses the one already held;
            // DefaultMessage dismisses it; every other message type is ignored.
            viewModel.state.observe(this, Observer<BaseMessage> { baseMessage ->
                when (baseMessage) {
                    is BaseMessage.EmptyMessage -> loadingDialog =
                        MainDialogs.showLoadingDialog(this, loadingDialog)
                    is BaseMessage.DefaultMessage -> loadingDialog?.dismiss()
                    else -> {
                    }
                }
            })

            // Selects or deselects every item on the current page
            UserDetailViewModel.loadingState.observe(this, Observer<Boolean> {
                // The choose button mirrors the toggle: isSelected matches the value, and the
                // image level is 1 when on and 0 when off.
                findViewById<ImageButton>(R.id.ibUserDetailChoose).isSelected = it
                findViewById<ImageButton>(R.id.ibUserDetailChoose).setImageLevel(if (it) 1 else 0)

                if (it) {
                    // The pager's current index picks the fragment, and the fragment's type
                    // decides where the selection keys come from.
                    when (val fragment =
                        fragments[findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).currentItem]) {
                        is UserFeedFragment -> {
                            for (item in fragment.items) {
                                val mediaBean =
                                    fragment.adapter?.getDownloadMediaBean(item
                                    )

                                // The set is created first because the contains check uses a safe
                                // call; on a null set it yields null rather than false, and the
                                // item would never be added.
                                if (fragment.selectedMedia == null) {
                                    fragment.selectedMedia = HashSet()
                                }

                                // Only keys not yet in the set are added, so repeated toggles add
                                // no duplicates; a null bean, from a missing adapter or a missing
                                // mapping, is skipped.
                                if (fragment.selectedMedia?.contains(mediaBean) == false) {
                                    mediaBean?.let { bean ->
                                        item.isSelected = true
                                        if (fragment.selectedMedia == null) {
                                            fragment.selectedMedia = HashSet()
                                        }
                                        fragment.selectedMedia?.add(bean)
                                    }
                                }
                            }
                            // One redraw after the loop so that every row picks up its new
                            // isSelected flag.
                            fragment.adapter?.notifyDataSetChanged()
                        }
                        is UserIGTVFragment -> {
                            // IGTV entries use the node shortcode as their key and go through
                            // addSelectedItem instead of writing to the set directly.
                            for (edge in fragment.edges) {

                                val mediaBean = edge.node?.shortcode

                                if (fragment.selectedKeys == null) {
                                    fragment.selectedKeys = HashSet()
                                }

                                if (fragment.selectedKeys?.contains(mediaBean) == false) {
                                    mediaBean?.let { bean ->
                                        edge.isSelected = true
                                        fragment.addSelectedItem(bean)
                                    }
                                }
                            }
                            fragment.adapter?.notifyDataSetChanged()
                        }
                        is UserStoryFragment -> {
                            for (item in fragment.storyItems) {
                                val mediaBean =
                                    fragment.storyAdapter?.getDownloadMediaBean(item
                                    )

                                if (fragment.selectedMedia == null) {
                                    fragment.selectedMedia = HashSet()
                                }

                                if (fragment.selectedMedia?.contains(mediaBean) == false) {
                                    mediaBean?.let { bean ->
                                        item.isSelected = true
                                        if (fragment.selectedMedia == null) {
                                            fragment.selectedMedia = HashSet()
                                        }
                                        fragment.selectedMedia?.add(bean)
                                    }
                                }
                            }
                            fragment.storyAdapter?.notifyDataSetChanged()
                        }
                        else -> {
                        }
                    }
                } else {
                    when (val fragment =
                        fragments[findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).currentItem]) {
                        is UserFeedFragment -> {
                            // Turning the toggle off clears only a full selection; for example,
                            // with 5 items of which 3 are selected, nothing changes and the 3 stay
                            // selected.
                            if (fragment.isAllSelected()) {
                                for (item in fragment.items) {
                                    val mediaBean =
                                        fragment.adapter?.getDownloadMediaBean(item
                                        )
                                    // Comparing with true skips items when selectedMedia is null
                                    // or does not hold the bean.
                                    if (fragment.selectedMedia?.contains(mediaBean) == true) {
                                        mediaBean?.let { bean ->
                                            item.isSelected = false
                                            fragment.selectedMedia?.remove(bean)
                                        }
                                    }
                                }
                                fragment.adapter?.notifyDataSetChanged()
                            }
                        }
                        is UserIGTVFragment -> {
                            if (fragment.isAllSelected()) {
                                for (edge in fragment.edges) {
                                    val mediaBean = edge.node?.shortcode
                                    if (fragment.selectedKeys?.contains(mediaBean) == true) {
                                        mediaBean?.let { bean ->
                                            edge.isSelected = false
                                            // Removal goes through the fragment's own method,
                                            // mirroring addSelectedItem in the select-all path.
                                            fragment.removeSelectedItem(bean)
                                        }
                                    }
                                }
                                fragment.adapter?.notifyDataSetChanged()
                            }
                        }
                        is UserStoryFragment -> {
                            if (fragment.isAllSelected()) {
                                for (item in fragment.storyItems) {
                                    val mediaBean =
                                        fragment.storyAdapter?.getDownloadMediaBean(item
                                        )
                                    if (fragment.selectedMedia?.contains(mediaBean) == true) {
                                        mediaBean?.let { bean ->
                                            item.isSelected = false
                                            fragment.selectedMedia?.remove(bean)
                                        }
                                    }
                                }
                                fragment.storyAdapter?.notifyDataSetChanged()
                            }
                        }
                        else -> {}
                    }
                }
            })

            // The avatar click handler receives this user; the choose button shares a single
            // INSTANCE handler.
            findViewById<ImageView>(R.id.ivUserDetailAvatar).setOnClickListener(
                UserDetailTopImageClickListener(
                    this,
                    user
                )
            )

            findViewById<ImageButton>(R.id.ibUserDetailBack).setOnClickListener(
                UserDetailBackClickListener(
                    this
                )
            )

            findViewById<ImageButton>(R.id.ibUserDetailDownload).setOnClickListener(
                BatchDownloadClickListener(
                    this
                )
            )

            findViewById<ImageButton>(R.id.ibUserDetailChoose).setOnClickListener(
                UserDetailSelectToggleListener.INSTANCE
            )

            // The choose button starts in the off state, before any toggle value has been
            // observed.
            findViewById<ImageButton>(R.id.ibUserDetailChoose).isSelected = false

            findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).setCanScroll(true)

            // Each of the three fragments gets the same user under the "user" argument key.
            fragments.add(UserFeedFragment().apply {
                arguments = Bundle().apply { putParcelable("user", user) }
            })

            fragments.add(UserStoryFragment().apply {
                arguments = Bundle().apply { putParcelable("user", user) }
            })

            fragments.add(UserIGTVFragment().apply {
                arguments = Bundle().apply { putParcelable("user", user) }
            })

            pagerAdapter =
                MainPagerAdapter(
                    supportFragmentManager,
                    fragments
                )
            findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).adapter = pagerAdapter
            // With three pages and a limit of 2, the other two pages are always inside the
            // offscreen range, so no page is destroyed while the pager is shown, and the fragments
            // keep their items and selections.
            findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).offscreenPageLimit = 2
            dynamicTab = findViewById<TabLayout>(R.id.tabLayoutUserDetailActivity).newTab()
                .apply { setText(R.string.str_dynamic) }
            trayTab = findViewById<TabLayout>(R.id.tabLayoutUserDetailActivity).newTab()
                .apply { setText(R.string.str_tray) }
            igtvTab = findViewById<TabLayout>(R.id.tabLayoutUserDetailActivity).newTab()
                .apply { setText(R.string.str_igtv) }
            // Tabs are added in fragment order so that tab positions match page indexes.
            findViewById<TabLayout>(R.id.tabLayoutUserDetailActivity).addTab(dynamicTab!!)
            findViewById<TabLayout>(R.id.tabLayoutUserDetailActivity).addTab(trayTab!!)
            findViewById<TabLayout>(R.id.tabLayoutUserDetailActivity).addTab(igtvTab!!)
            // Swipes between pages move the tab indicator; tab taps are handled by
            // UserDetailTabSelectedListener, which receives the pager.
            findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(
                    findViewById<TabLayout>(
                        R.id.tabLayoutUserDetailActivity
                    )
                )
            )

            findViewById<TabLayout>(R.id.tabLayoutUserDetailActivity)
                .addOnTabSelectedListener(
                    UserDetailTabSelectedListener(
                        this,
                        findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity)
                    )
                )
            // Runs after the adapter and tabs exist, so the requested page is selected with a
            // smooth scroll.
            findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).setCurrentItem(
                initialPosition,
                true
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, where the view lookups and changes in setSelectionMode have to
     * run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        when (event.tag) {
            // Sync the toolbar with the batch mode of the current page
            10022 -> {
                // Indexes 0, 1 and 2 are cast to the fragment type placed at that position in
                // onCreate.
                when (findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).currentItem) {
                    0 -> {
                        setSelectionMode((fragments[0] as UserFeedFragment).isBatchMode())
                    }
                    1 -> {
                        setSelectionMode((fragments[1] as UserStoryFragment).isBatchMode())
                    }
                    2 -> {
                        setSelectionMode((fragments[2] as UserIGTVFragment).isBatchMode())
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * In selection mode, Back shows the close icon, the download button hides and the choose
     * button appears; outside it, all three are reversed.
     */
    fun setSelectionMode(isSelectionMode: Boolean) {
        if (isSelectionMode) {
            findViewById<ImageButton>(R.id.ibUserDetailBack).setImageResource(R.drawable.ic_story_close)
            findViewById<ImageButton>(R.id.ibUserDetailDownload).visibility = View.GONE
            findViewById<ImageButton>(R.id.ibUserDetailChoose).visibility = View.VISIBLE
        } else {
            findViewById<ImageButton>(R.id.ibUserDetailBack).setImageResource(R.drawable.ic_tab_back)
            findViewById<ImageButton>(R.id.ibUserDetailDownload).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.ibUserDetailChoose).visibility = View.GONE
        }
    }

    /**
     * Returns whether Back should go on to close the activity: false when the current page was in
     * batch mode and has just left it, and true otherwise.
     */
    fun exitSelectionMode(): Boolean {
        var flag = false
        if (fragments.isEmpty()) return true
        when (findViewById<CustomViewPager>(R.id.viewPagerUserDetailActivity).currentItem) {
            0 -> {
                if ((fragments[0] as UserFeedFragment).isBatchMode()) {
                    setSelectionMode(false)
                    (fragments[0] as UserFeedFragment).setBatchMode(false)
                    // Setting the shared toggle to false after batch mode ends runs the deselect
                    // path of the observer, which clears the selection only when every item was
                    // selected.
                    UserDetailViewModel.loadingState.value = false
                    flag = false
                } else
                    flag = true
            }
            1 -> {
                if ((fragments[1] as UserStoryFragment).isBatchMode()) {
                    setSelectionMode(false)
                    (fragments[1] as UserStoryFragment).setBatchMode(false)
                    UserDetailViewModel.loadingState.value = false
                    flag = false
                } else
                    flag = true
            }
            2 -> {
                if ((fragments[2] as UserIGTVFragment).isBatchMode()) {
                    setSelectionMode(false)
                    (fragments[2] as UserIGTVFragment).setBatchMode(false)
                    UserDetailViewModel.loadingState.value = false
                    flag = false
                } else
                    flag = true
            }
            else -> {}
        }
        // These two visibility changes run on every path, whether or not the page was in batch
        // mode.
        findViewById<ImageButton>(R.id.ibUserDetailDownload).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.ibUserDetailChoose).visibility = View.GONE
        return flag
    }

    /**
     * The first Back on a page in batch mode only leaves batch mode; a further press, once batch
     * mode is off, closes the activity.
     */
    override fun onBackPressed() {
        if (exitSelectionMode()) {
            super.onBackPressed()
        }
    }
}

/*
 * Feeds a ViewPager from a fixed list of VideoFragment and PhotoFragment instances and keeps the
 * FragmentManager in step with that list. instantiateItem replaces a stale fragment that the
 * manager still holds with the list's own instance. destroyItem removes fragments that are no
 * longer listed, and getItemPosition reports them as POSITION_NONE so the pager drops them after a
 * data change.
 */
package com.obsavel.ijkplayer_ui

import android.annotation.SuppressLint
import android.os.Parcelable
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

class VideoPhotoPagerAdapter(fm: FragmentManager, fragments: List<Fragment>) :
    FragmentPagerAdapter(fm) {
    private var fragments: List<Fragment> = fragments
    private var fragmentManager: FragmentManager? = fm
    override fun getItem(position: Int): Fragment {
        var fragment = fragments[position]
        return fragment
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Returning null saves no pager state, so nothing is restored from it.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun getItemPosition(obj: Any): Int {
        val fragment = obj as Fragment
        // A listed, added fragment keeps its list index; anything else gets POSITION_NONE, which
        // makes the pager destroy it.
        return if (fragment.isAdded && fragments.contains(fragment)) {
            fragments.indexOf(fragment)
        } else {
            PagerAdapter.POSITION_NONE
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        var fragment = obj as Fragment
        // The base class only detaches listed fragments so they can return later; unlisted
        // fragments are removed from the manager immediately.
        if(fragments.contains(fragment)){
            super.destroyItem(container, position, obj)
        }else{
            //移除PageAdapter多余的Fragment
            fragmentManager?.beginTransaction()?.remove(fragment)?.commitNowAllowingStateLoss()
        }
    }

    @SuppressLint("CommitTransaction")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The base class may return a fragment it found in the manager under its generated tag,
        // and that fragment can differ from the list's current instance.
        var retFragment: Any? = super.instantiateItem(container, position)
        var fragment = retFragment as Fragment
        var item = fragments[position]
        // On a mismatch the found fragment is detached, and the list item is added under a tag
        // taken from its path, else its uri, else its fragmentTag.
        if (fragment != item) {
            super.destroyItem(container, position, fragment)
            var tag: String? = null
            when (item) {
                is VideoFragment -> {
                    var videoFragment = item as VideoFragment
                    val videoData = videoFragment.videoData
                    if (!TextUtils.isEmpty(videoData?.path)) {
                        tag = videoData?.path
                    } else {
                        tag = videoData?.uri?.toString()
                    }
                    if (TextUtils.isEmpty(tag)) {
                        tag = videoFragment.fragmentTag
                    }
                    retFragment = item
                }
                else -> {
                    // Every item that is not a VideoFragment is cast to PhotoFragment, so the list
                    // may hold only these two types.
                    var photoFragment = item as PhotoFragment
                    val videoData = photoFragment.videoData
                    if (!TextUtils.isEmpty(videoData?.path)) {
                        tag = videoData?.path
                    } else {
                        tag = videoData?.uri?.toString()
                    }
                    if (tag == null || tag!!.isNullOrBlank()) {
                        tag = photoFragment.fragmentTag
                    }
                    retFragment = item
                }
            }
            fragmentManager?.beginTransaction()?.add(container.id, item, tag)
                ?.commitNowAllowingStateLoss()
        }
        return retFragment as Any
    }
}

package com.obsavel.videodownload.mvvm.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

/**
 * One page a fragment of the list. update swaps in a new list: the old fragments leave the
 * FragmentManager, so the pager creates the new ones.
 */
class MainPagerAdapter(private val fm: FragmentManager, fragments: List<Fragment>) :
    FragmentPagerAdapter(fm) {
    private var fragments: List<Fragment> = ArrayList(fragments)

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getItemPosition(obj: Any): Int {
        val index = fragments.indexOf(obj as Fragment)
        return if (index >= 0) index else PagerAdapter.POSITION_NONE
    }

    fun update(newFragments: List<Fragment>) {
        val transaction = fm.beginTransaction()
        for (old in fragments) {
            if (!newFragments.contains(old)) transaction.remove(old)
        }
        transaction.commitNowAllowingStateLoss()
        fragments = ArrayList(newFragments)
        notifyDataSetChanged()
    }
}

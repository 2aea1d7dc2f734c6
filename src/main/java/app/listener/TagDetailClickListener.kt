/*
 * Handles taps on items in the tag detail list. When the adapter is selectable, tapping a
 * TagDetailNodeEdge that has a shortcode toggles its checkbox and adds or removes that shortcode
 * in the activity's labelSet. Otherwise the tap asks the view model for that shortcode's media
 * detail info. Items of other types are ignored.
 */
package app.listener

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videodownload.mvvm.model.bean.TagDetailNodeEdge
import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity
import com.chad.library.adapter.base.listener.OnItemClickListener
import storysaver.ins.fb.twitter.videodownloader.R
import java.util.HashSet

class TagDetailClickListener(val activity: TagDetailActivity): OnItemClickListener{
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (activity.adapter?.data?.get(position) as? TagDetailNodeEdge != null) {
            if (activity.adapter?.data?.get(position) is TagDetailNodeEdge) {
                val item: TagDetailNodeEdge = activity.adapter?.data?.get(position) as TagDetailNodeEdge
                val checkboxSaveItem = activity.adapter?.getViewByPosition(
                    position,
                    R.id.cbItemUserDynamicSelect
                )
                        as AppCompatCheckBox

                val shortCode = item.node.shortcode
                // A null shortcode skips both the toggle and the detail request, so the checkbox
                // stays as it was.
                shortCode?.let {
                    activity.adapter!!.run {
                        if (this.selectable) {
                            checkboxSaveItem.isChecked = !checkboxSaveItem.isChecked
                            if (checkboxSaveItem.isChecked) {
                                item.setSelected(true)
                                // labelSet is created when the first item is checked. Removal uses
                                // a safe call, so unchecking before the set exists does nothing.
                                // Because it is a set, checking the same shortcode twice keeps a
                                // single entry.
                                if (activity.labelSet == null) {
                                    activity.labelSet = HashSet<String>()
                                }
                                activity.labelSet?.add(it)
                            } else {
                                item.setSelected(false)
                                activity.labelSet?.remove(it)
                            }
                        } else {
                            activity.getViewModel().getMediaDetailInfo(it, false)
                        }
                    }
                }
            }
        }
    }
}

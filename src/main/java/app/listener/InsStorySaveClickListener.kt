/*
 * Handles taps on items in the saved stories list, acting only on rows that hold a SaveBeanEdge.
 * In select mode, a tap toggles the row's checkbox and copies the new state into the item and into
 * the activity's batch, keyed by shortcode. It then works out whether every story edge is selected
 * and updates the choose button to match. Outside select mode, a tap asks the view model to load
 * media info for that shortcode and leaves the batch alone.
 */
package app.listener

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videodownload.mvvm.model.bean.SaveBeanEdge
import com.obsavel.videodownload.mvvm.ui.activity.InsStorySaveActivity
import analytics.Analytics
import com.chad.library.adapter.base.listener.OnItemClickListener
import storysaver.ins.fb.twitter.videodownloader.R

class InsStorySaveClickListener(val activity: InsStorySaveActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (activity.adapter?.data?.get(position) as? SaveBeanEdge != null) {
            if (activity.adapter?.data?.get(position) is SaveBeanEdge) {
                Analytics.getInstance(activity).logEvent("收藏夹点击具体文件", "收藏夹点击具体文件")
                val item: SaveBeanEdge = activity.adapter?.data?.get(position) as SaveBeanEdge
                // The checkbox is found by position and view id on the drawn row, and its toggled
                // state decides both the item's flag and whether the shortcode is added to or
                // removed from the batch.
                val checkboxSaveItem = activity.adapter?.getViewByPosition(
                    position,
                    R.id.cbItemUserDynamicSelect
                )
                        as AppCompatCheckBox

                val shortCode = item.node.shortcode

                if (activity.adapter!!.selectMode) {
                    checkboxSaveItem.isChecked = !checkboxSaveItem.isChecked
                    if (checkboxSaveItem.isChecked) {
                        item.setSelected(true)
                        activity.addToBatch(shortCode)
                    } else {
                        item.setSelected(false)
                        activity.removeFromBatch(shortCode)
                    }

                    val selectedItems = activity.selectedItems

                    // All-selected holds only when the batch is non-empty and its size equals
                    // storyEdges.size. For example, 5 selected of 5 edges gives true, while 0 of 0
                    // gives false because an empty batch never counts.
                    val allSelected =
                        if (selectedItems?.isNullOrEmpty() == false &&
                            selectedItems.size == activity.storyEdges.size
                        )
                            true
                        else false

                    // Image level 1 with isSelected true marks the all-selected state, and level 0
                    // marks any other state. The button is refreshed on every toggle.
                    activity.findViewById<ImageButton>(R.id.ibStorySaveChoose).run {
                        if (allSelected) {
                            isSelected = true
                            setImageLevel(1)
                        } else {
                            isSelected = false
                            setImageLevel(0)
                        }
                    }

                } else {
                    activity.getViewModel().loadMediaInfo(shortCode, false)
                }
            }
        }
    }
}

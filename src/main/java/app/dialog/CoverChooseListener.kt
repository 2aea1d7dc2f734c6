/*
 * Keeps the shared llChooseCoverDownload layout in step with two checkboxes. Each time the
 * listened button changes, it combines that button's new state with cbChooseCover's state into an
 * integer tag on the layout, recolors the layout's background, and logs an analytics event when a
 * box is turned on. VideoChooseListener writes the same tag and background from the other side.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import analytics.Analytics

import storysaver.ins.fb.twitter.videodownloader.R

class CoverChooseListener(
    val dialog: PopupDialog,
    val context: Context,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // The tag works as a sum: 1 when this button is checked plus 2 when cbChooseCover is
        // checked. Both on gives 3, and this one alone gives 1.
        if (isChecked) {
            val noWaterMark = dialog.findViewById<CheckBox>(R.id.cbChooseCover).isChecked
            if (noWaterMark) {
                // 下载封面和视频
                dialog.findViewById<LinearLayout>(R.id.llChooseCoverDownload).tag = 3

                //pointClick
                Analytics.getInstance(context)
                    .logEvent("视频下载弹窗下载封面和视频点击", "视频下载弹窗下载封面和视频点击")
            } else {
                // 仅下载视频
                dialog.findViewById<LinearLayout>(R.id.llChooseCoverDownload).tag = 1

                //pointClick
                Analytics.getInstance(context).logEvent("视频下载弹窗仅下载视频点击", "视频下载弹窗仅下载视频点击")
            }
            // The background must be a GradientDrawable, or this cast throws ClassCastException.
            val cbDrawableSelect =
                dialog.findViewById<LinearLayout>(R.id.llChooseCoverDownload).background as GradientDrawable

            cbDrawableSelect.setColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_theme
                )
            )
        } else {
            // Unchecking logs no analytics event. With cbChooseCover still on, the tag falls to 2.
            val noWaterMark = dialog.findViewById<CheckBox>(R.id.cbChooseCover).isChecked
            if (noWaterMark) {
                // 仅下载封面
                dialog.findViewById<LinearLayout>(R.id.llChooseCoverDownload).tag = 2
            } else {
                // 取消选中状态
                dialog.findViewById<LinearLayout>(R.id.llChooseCoverDownload).tag = 0

                // The background goes back to color_4DE9196C only when both boxes are off. With
                // cbChooseCover still checked, it keeps its current color.
                val cbDrawableSelect =
                    dialog.findViewById<LinearLayout>(R.id.llChooseCoverDownload).background as GradientDrawable
                cbDrawableSelect.setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_4DE9196C
                    )
                )
            }
        }
    }
}

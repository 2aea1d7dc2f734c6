/*
 * Keeps a language bean's checked state and the dialog's chip row in step when the bean's list
 * checkbox is tapped. Checking adds a chip tagged with the row position; unchecking removes the
 * chip whose tag equals that position.
 */
package app.subtitle

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obsavel.ijkplayer_ui.bean.LanguageSelectBean
import com.obsavel.ijkplayer_ui.view.ChipView
import com.obsavel.ijkplayer_ui.view.CustomIjkDialog
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import storysaver.ins.fb.twitter.videodownloader.R

class SubtitleLanguageItemClickListener(
    @JvmField val languages: List<LanguageSelectBean>,
    @JvmField val context: Context,
    @JvmField val dialog: CustomIjkDialog
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>,
                   view: View,
                   position: Int) {
        when (view.id) {
            R.id.cbItemDialogSubtitleLanguage -> {
                val cbItemDialogSubtitleLanguage = view as CheckBox
                val languageSelectBean = languages[position]
                // Reads the checkbox after the tap has toggled it, so the bean takes the new
                // state.
                languageSelectBean.isChecked = cbItemDialogSubtitleLanguage.isChecked
                if (languageSelectBean.isChecked) {
                    val chip = ChipView(context)
                    chip.setOnCloseIconClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // This position shadows the outer one and comes from the tapped chip's
                            // tag. The handler then unchecks that bean, drops the chip and
                            // refreshes the adapter.
                            val position = v.tag as Int
                            languages[position].isChecked = false
                            dialog.findViewById<LinearLayout>(R.id.chipLinearLayout).removeView(v)
                            adapter.notifyDataSetChanged()
                        }
                    })
                    chip.setText(languageSelectBean.languageName)
                    // The row position doubles as the bean index, which the close handler and the
                    // scan below use to find this chip again.
                    chip.tag = position
                    val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                    lp.marginEnd = context.resources.getDimension(R.dimen.dp_10).toInt()
                    dialog.findViewById<LinearLayout>(R.id.chipLinearLayout).addView(chip, lp)
                } else {
                    // Scans the chips for the matching tag and removes only the first match. Every
                    // child must be a ViewGroup with an Int tag, and if none matches, nothing is
                    // removed.
                    for (i in 0 until dialog.findViewById<LinearLayout>(R.id.chipLinearLayout).childCount) {
                        val chip = dialog.findViewById<LinearLayout>(R.id.chipLinearLayout)
                            .getChildAt(i) as ViewGroup
                        val position1 = chip.tag as Int
                        if (position1 == position) {
                            dialog.findViewById<LinearLayout>(R.id.chipLinearLayout)
                                .removeView(chip)
                            break
                        }
                    }
                }
            }
        }
    }
}

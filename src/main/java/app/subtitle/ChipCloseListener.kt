/*
 * Reacts to a chip's close icon by unchecking the language at the chip's tag, removing the chip
 * from the dialog's chip row and refreshing the adapter so the list checkbox redraws.
 */
package app.subtitle

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.obsavel.ijkplayer_ui.adapter.SubtitleLanguageAdapter
import com.obsavel.ijkplayer_ui.bean.LanguageSelectBean
import com.obsavel.ijkplayer_ui.view.CustomIjkDialog
import storysaver.ins.fb.twitter.videodownloader.R

// Only the language list, the dialog and the adapter are kept.
class ChipCloseListener(
    searchLangs: String,
    languageNames: Array<String>,
    languageCodes: Array<String>,
    @JvmField val languages: List<LanguageSelectBean>,
    context: Context,
    @JvmField val dialog: CustomIjkDialog,
    @JvmField val adapter: SubtitleLanguageAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The tag must be the Int index into languages that was set when the chip was made; any
        // other tag makes this cast throw.
        val position = v.tag as Int
        languages[position].isChecked = false
        dialog.findViewById<LinearLayout>(R.id.chipLinearLayout).removeView(v)
        adapter.notifyDataSetChanged()
    }
}

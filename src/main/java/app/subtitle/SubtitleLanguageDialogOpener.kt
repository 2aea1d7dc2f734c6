/*
 * Builds and shows a multi-select subtitle language dialog when clicked. The saved selection comes
 * from the "search_lang" entry in the "Pref" preferences, falling back to searchLangRef. It is
 * matched against the name and code arrays to pre-check beans and add a chip for each. One bean
 * list backs the adapter, the chip close listeners, the checkbox listener and the OK listener, so
 * a change made through either a chip or a checkbox is seen by all of them. The callback given to
 * the OK listener passes the chosen names and codes to SubtitleDialogHelper, along with the
 * tvSubtitleLoadLanguage view of the dialog held here.
 */
package app.subtitle

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obsavel.ijkplayer_ui.adapter.SubtitleLanguageAdapter
import com.obsavel.ijkplayer_ui.bean.LanguageSelectBean
import com.obsavel.ijkplayer_ui.utils.ColorDividerItemDecoration
import com.obsavel.ijkplayer_ui.view.ChipView
import com.obsavel.ijkplayer_ui.view.CustomIjkDialog
import com.obsavel.ijkplayer_ui.view.MaxHeightRecyclerView
import kotlin.jvm.internal.Ref
import storysaver.ins.fb.twitter.videodownloader.R

class SubtitleLanguageDialogOpener(
    @JvmField val context: Context?,
    @JvmField val searchLangRef: Ref.ObjectRef<Any?>,
    @JvmField val languageNamesRef: Ref.ObjectRef<Any?>,
    @JvmField val languageCodesRef: Ref.ObjectRef<Any?>,
    @JvmField val dialog: CustomIjkDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        var searchLang = searchLangRef.element as String?
        if (context != null) {
            searchLang = context.getSharedPreferences("Pref", Context.MODE_PRIVATE)
                .getString("search_lang", searchLang)
        }

        // Both refs must hold Array<String> or the cast throws. languageCodes needs at least as
        // many entries as languageNames, because each name index is read from both arrays.
        val languageNames = languageNamesRef.element as Array<String>
        val languageCodes = languageCodesRef.element as Array<String>
        val callback = object : SubtitleDialogHelper.SubtitleSearchCallback {
            override fun onLanguageSelected(context: Context, selectedLanguages: String, selectedLanguageCodes: String) {
                SubtitleDialogHelper.INSTANCE.showSearchLanguage(context, selectedLanguages, selectedLanguageCodes,
                    dialog.findViewById<TextView>(R.id.tvSubtitleLoadLanguage))
            }
        }

        // With no context the click does nothing further, and the preference lookup above was also
        // skipped.
        val context = context ?: return
        val subtitleLanguageDialog: CustomIjkDialog
        subtitleLanguageDialog = CustomIjkDialog(context, R.layout.dialog_subtitle_language)
        val selectedLanguageList = ArrayList<LanguageSelectBean>()
        val subtitleLanguageAdapter = SubtitleLanguageAdapter(selectedLanguageList)
        // Beans are only created inside this branch, so with no saved selection the list and the
        // dialog's RecyclerView stay empty.
        if (searchLang != null) {
            // pre-select the saved languages and show a chip for each of them
            val searchLangs = Regex(",").split(searchLang, 0).toTypedArray()
            for (i in languageNames.indices) {
                val languageSelectBean = LanguageSelectBean(languageNames[i], languageCodes[i], false)
                selectedLanguageList.add(languageSelectBean)
                for (languageName in searchLangs) {
                    if (languageNames[i] == languageName) {
                        val chip = ChipView(context)
                        chip.setOnCloseIconClickListener(
                            ChipCloseListener(searchLang, languageNames, languageCodes, selectedLanguageList,
                                context, subtitleLanguageDialog, subtitleLanguageAdapter))
                        chip.setText(languageName)
                        // The tag equals the bean's index because beans are appended in name
                        // order, one per i; ChipCloseListener relies on this.
                        chip.tag = i
                        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                        lp.marginEnd = context.resources.getDimension(R.dimen.dp_10).toInt()
                        subtitleLanguageDialog.findViewById<LinearLayout>(R.id.chipLinearLayout).addView(chip, lp)
                        languageSelectBean.isChecked = true
                        // Stops after the first match, so a name saved twice still gets only one
                        // chip.
                        break
                    }
                }
                subtitleLanguageAdapter.notifyDataSetChanged()
            }
        }
        // The same RecyclerView id is looked up again for each setting below, under different view
        // types.
        val languages = subtitleLanguageDialog.findViewById<RecyclerView>(R.id.rvDialogSubtitleLanguageList)
        languages.layoutManager = LinearLayoutManager(context)
        subtitleLanguageDialog.findViewById<RecyclerView>(R.id.rvDialogSubtitleLanguageList)
            .itemAnimator = DefaultItemAnimator()
        subtitleLanguageDialog.findViewById<MaxHeightRecyclerView>(R.id.rvDialogSubtitleLanguageList)
            .addItemDecoration(ColorDividerItemDecoration(
                context.resources.getDimension(R.dimen.dp_1).toInt(),
                ContextCompat.getColor(context, R.color.color_26FFFFFF),
                context.resources.getDimension(R.dimen.dp_20).toInt(),
                0))
        subtitleLanguageDialog.findViewById<RecyclerView>(R.id.rvDialogSubtitleLanguageList)
            .adapter = subtitleLanguageAdapter
        // Registering the checkbox id is what routes its taps to the child-click handler in
        // SubtitleLanguageItemClickListener.
        subtitleLanguageAdapter.addChildClickViewIds(R.id.cbItemDialogSubtitleLanguage)
        subtitleLanguageAdapter.setOnItemChildClickListener(
                SubtitleLanguageItemClickListener(selectedLanguageList, context, subtitleLanguageDialog))
        subtitleLanguageDialog.findViewById<RelativeLayout>(R.id.rlSubtitleLanguageCancel)
            .setOnClickListener(DismissClickListener(subtitleLanguageDialog))
        subtitleLanguageDialog.findViewById<RelativeLayout>(R.id.rlSubtitleLanguageOK)
            .setOnClickListener(LanguageCheckListener(selectedLanguageList, callback, context, subtitleLanguageDialog))
        subtitleLanguageDialog.show()
    }
}

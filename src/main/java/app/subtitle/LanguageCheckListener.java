/*
 * Collects the languages ticked in a selection list when the bound view is clicked, joins their
 * names and codes into two comma-separated strings, and hands both to the search callback. The
 * callback fires only when at least one entry is checked, but the dialog is dismissed either way.
 */
package app.subtitle;

import android.content.Context;
import android.view.View;

import com.obsavel.ijkplayer_ui.bean.LanguageSelectBean;
import com.obsavel.ijkplayer_ui.view.CustomIjkDialog;

import java.util.List;

public final class LanguageCheckListener implements View.OnClickListener {
    /**
     * Elements are cast to LanguageSelectBean on each click, and list order sets the order of
     * names and codes in the joined strings.
     */
    public final List languageList;
    public final SubtitleDialogHelper.SubtitleSearchCallback listener;
    public final Context context;
    public final CustomIjkDialog searchDialog;

    public LanguageCheckListener(List list, SubtitleDialogHelper.SubtitleSearchCallback languageSelectListener, Context context, CustomIjkDialog customIjkDialog) {
        this.languageList = list;
        this.listener = languageSelectListener;
        this.context = context;
        this.searchDialog = customIjkDialog;
    }

    @Override
    public final void onClick(View view) {
        List list = this.languageList;
        SubtitleDialogHelper.SubtitleSearchCallback languageSelectListener = this.listener;
        Context context = this.context;
        CustomIjkDialog customIjkDialog = this.searchDialog;
        // 拼接已勾选语言的名称和代码，以逗号分隔
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        int size = list.size();
        // Each checked entry is prefixed with a comma, so the builders start with a stray comma;
        // for checked English/en and French/fr, sb holds ",English,French" and sb2 holds ",en,fr".
        for (int i = 0; i < size; i++) {
            LanguageSelectBean languageSelectBean = (LanguageSelectBean) list.get(i);
            if (languageSelectBean.isChecked()) {
                sb.append(",");
                sb.append(languageSelectBean.getLanguageName());
                sb2.append(",");
                sb2.append(languageSelectBean.getLanguageCode());
            }
        }
        boolean z = true;
        // sb is empty only when nothing was checked, and sb2 gains a comma whenever sb does, so
        // both builders are empty or non-empty together.
        if (sb.length() <= 0) {
            z = false;
        }
        if (z) {
            // Dropping the first character removes the leading comma, which gives "English,French"
            // and "en,fr" in the example above.
            sb.deleteCharAt(0);
            sb2.deleteCharAt(0);
            languageSelectListener.onLanguageSelected(context, sb.toString(), sb2.toString());
        }
        customIjkDialog.dismiss();
    }
}

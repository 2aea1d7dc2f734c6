/*
 * Binds each LanguageSelectBean to one row of the subtitle language list, showing the language
 * name next to a checkbox. BaseQuickAdapter inflates the given layout and calls convert for every
 * visible row.
 */
package com.obsavel.ijkplayer_ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.ijkplayer_ui.bean.LanguageSelectBean;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class SubtitleLanguageAdapter extends BaseQuickAdapter<LanguageSelectBean, BaseViewHolder> {
    public SubtitleLanguageAdapter(List<LanguageSelectBean> data) {
        super(R.layout.item_dialog_subtitle_language, data);
    }


    /**
     * Looks both views up by id on the row's itemView on each bind. The checkbox is set from the
     * bean every time, so a recycled row never keeps the tick from its previous item. The
     * Intrinsics checks throw as soon as the helper, the bean or either view is null.
     */
    @Override
    public void convert(BaseViewHolder helper, LanguageSelectBean languageSelectBean) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(languageSelectBean, "languageSelectBean");
        View itemView = helper.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "helper.itemView");
        TextView textView = (TextView) itemView.findViewById(R.id.tvItemDialogSubtitleLanguage);
        Intrinsics.checkNotNullExpressionValue(textView, "helper.itemView.tvItemDialogSubtitleLanguage");
        textView.setText(languageSelectBean.getLanguageName());
        itemView = helper.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "helper.itemView");
        CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cbItemDialogSubtitleLanguage);
        Intrinsics.checkNotNullExpressionValue(checkBox, "helper.itemView.cbItemDialogSubtitleLanguage");
        checkBox.setChecked(languageSelectBean.isChecked());
    }
}

/*
 * Lists subtitle search results, one row per SubtitleInfo. Each row shows the file name, a space
 * and then the language code, with the language drawn in a separate colour so it stands apart from
 * the name.
 */
package com.obsavel.ijkplayer_ui.adapter;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.wtekiela.opensub4j.response.SubtitleInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class SubtitleLoadResultAdapter extends BaseQuickAdapter<SubtitleInfo, BaseViewHolder> {
    public SubtitleLoadResultAdapter(List<SubtitleInfo> data) {
        super(R.layout.item_dialog_subtitle_load_result_list, data);
        Intrinsics.checkNotNullParameter(data, "data");
    }

    /**
     * Both lengths are taken before appending so the span can be placed by offset. Example: a file
     * name "a.srt" (length 5) and a language "eng" (length 3) give a span from 6 to 9, which
     * covers "eng" and leaves the name and the space in the default colour. The getContext call
     * supplies the colour lookup for each bind.
     */
    @Override
    public void convert(BaseViewHolder helper, SubtitleInfo subtitleInfo) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(subtitleInfo, "subtitleInfo");
        int fileNameLength = subtitleInfo.getFileName().length();
        int languageLength = subtitleInfo.getLanguage().length();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(subtitleInfo.getFileName()).append(" ").append(subtitleInfo.getLanguage()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_3d3d3d)), fileNameLength + 1, fileNameLength + languageLength + 1, 33);
        View itemView = helper.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "helper.itemView");
        TextView textView = (TextView) itemView.findViewById(R.id.tvItemDialogSubtitleLoadResultList);
        Intrinsics.checkNotNullExpressionValue(textView, "helper.itemView.tvItemDialogSubtitleLoadResultList");
        textView.setText(builder);
    }
}

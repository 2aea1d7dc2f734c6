/*
 * Shows a list of OpenSubtitles movie results, one row per MovieInfo, each row displaying only
 * that movie's title.
 */
package com.obsavel.ijkplayer_ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.wtekiela.opensub4j.response.MovieInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class SubtitleLoadAdapter extends BaseQuickAdapter<MovieInfo, BaseViewHolder> {
    /**
     * The null check on data runs only after super has already been given the list.
     */
    public SubtitleLoadAdapter(List<MovieInfo> data) {
        super(R.layout.item_dialog_subtitle_load_list, data);
        Intrinsics.checkNotNullParameter(data, "data");
    }

    /**
     * Re-finds the title TextView on each bind and throws through Intrinsics if the row layout
     * lacks it.
     */
    @Override
    public void convert(BaseViewHolder helper, MovieInfo movieInfo) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(movieInfo, "movieInfo");
        View itemView = helper.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "helper.itemView");
        TextView textView = (TextView) itemView.findViewById(R.id.tvItemDialogSubtitleLoadList);
        Intrinsics.checkNotNullExpressionValue(textView, "helper.itemView.tvItemDialogSubtitleLoadList");
        textView.setText(movieInfo.getTitle());
    }
}

/*
 * Gives a grid item two spans when its video path in the PlayerFragment's videoFiles is null or
 * blank, and one span otherwise, by position.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.text.StringsKt;

import com.chad.library.adapter.base.listener.GridSpanSizeLookup;

/**
 * 视频列表网格的跨度计算：路径为空的条目占两格
 */
public final class VideoSpanSizeLookup implements GridSpanSizeLookup {


    @Override
    public final int getSpanSize(GridLayoutManager gridLayoutManager, int spanCount,
                                 int position) {
        final String path = holder.videoFiles.get(position).path;
        return path == null || StringsKt.isBlank(path) ? 2 : 1;
    }

    public final PlayerFragment holder;


    public VideoSpanSizeLookup(PlayerFragment holder) {
        this.holder = holder;
    }
}

package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.text.StringsKt;

import grid.SpanSizeProvider;

/**
 * 视频列表网格的跨度计算：路径为空的条目占两格
 */
public final class VideoSpanSizeLookup implements SpanSizeProvider {


    @Override
    public final int getSpanSize(GridLayoutManager gridLayoutManager, int spanCount,
                                 int position) {
        final String path = holder.fragment.fileList.get(position).path;
        return path == null || StringsKt.isBlank(path) ? 2 : 1;
    }

    public final PlayerFragmentGridHolder holder;


    public VideoSpanSizeLookup(PlayerFragmentGridHolder holder) {
        this.holder = holder;
    }
}

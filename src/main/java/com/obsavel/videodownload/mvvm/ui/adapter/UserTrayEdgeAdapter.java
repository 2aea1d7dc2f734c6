/*
 * Binds each tray edge into an item_user_tray_edge row, showing the node's title and a
 * circle-cropped cover image loaded through Glide; paging support comes from LoadMoreModule.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.videodownload.mvvm.model.bean.EdgeX;

import java.util.List;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class UserTrayEdgeAdapter extends BaseQuickAdapter implements LoadMoreModule {
    public UserTrayEdgeAdapter(List<EdgeX> edgeXList) {
        super(R.layout.item_user_tray_edge, edgeXList);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        // Assumes the edge has a node with a cropped-thumbnail object, since getUrl is called on
        // it unchecked; only its URL may be null or empty, and in that case the cover media
        // thumbnail_src is used.
        EdgeX item = (EdgeX) o;
        String url;
        ((TextView) helper.itemView.findViewById(R.id.tvItemUserEdgeTitle)).setText(item.getNode().getTitle());
        // Prefer the cropped thumbnail, fall back to the cover media thumbnail
        if (!TextUtils.isEmpty(item.getNode().getCover_media_cropped_thumbnail().getUrl())) {
            url = item.getNode().getCover_media_cropped_thumbnail().getUrl();
        } else {
            url = item.getNode().getCover_media().getThumbnail_src();
        }
        // CircleCrop is applied before caching, and the RESOURCE disk strategy stores that cropped
        // result while the memory cache is skipped.
        View view = helper.itemView;
        ((RequestBuilder) ((RequestBuilder) Glide.with(view).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into((ImageView) helper.itemView.findViewById(R.id.ivItemUserTrayEdge));
    }
}

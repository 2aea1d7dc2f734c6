package com.obsavel.videodownload.mvvm.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b0.f_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.videodownload.mvvm.model.bean.EdgeX;

import java.util.List;

import l.e_2;

import s.i_2;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Binds EdgeX entries to item_user_tray_edge; every list element must be an EdgeX.
 */
public final class UserTrayEdgeAdapter extends BaseQuickAdapter {
    public UserTrayEdgeAdapter(List<EdgeX> edgeXList) {
        super(R.layout.item_user_tray_edge, edgeXList);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        EdgeX item = (EdgeX) o;
        String url;
        ((TextView) helper.itemView.findViewById(R.id.tvItemUserEdgeTitle)).setText(item.getNode().getTitle());
        // Prefer the cropped thumbnail, fall back to the cover media thumbnail
        if (!TextUtils.isEmpty(item.getNode().getCover_media_cropped_thumbnail().getUrl())) {
            url = item.getNode().getCover_media_cropped_thumbnail().getUrl();
        } else {
            // Used even when this URL is itself empty, with no further fallback.
            url = item.getNode().getCover_media().getThumbnail_src();
        }
        View view = helper.itemView;
        ((RequestBuilder) ((RequestBuilder) Glide.with(view).load(url).a(f_2.y(new i_2())).t(true)).g(e_2.d)).into((ImageView) helper.itemView.findViewById(R.id.ivItemUserTrayEdge));
    }
}

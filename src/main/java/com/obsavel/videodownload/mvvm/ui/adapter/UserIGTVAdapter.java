/*
 * Binds each IGTV edge of a user to one grid cell. The selection box follows batchMode, the type
 * badge always shows the video icon, and the cell shows the post's date and thumbnail. An edge
 * without a node gets an empty date and a cleared image, so a recycled cell keeps nothing from its
 * previous item.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.IGTVUserEdge;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * A user's IGTV videos as a grid of item_user_feed cells; batchMode shows the selection boxes.
 */
public final class UserIGTVAdapter extends BaseQuickAdapter<IGTVUserEdge, BaseViewHolder> implements LoadMoreModule {
    /**
     * Read at each bind, so visible cells follow a change only once they are rebound.
     */
    public boolean batchMode;

    public UserIGTVAdapter(List<IGTVUserEdge> data, boolean batchMode) {
        super(R.layout.item_user_feed, data);
        this.batchMode = batchMode;
    }

    @Override
    protected void convert(BaseViewHolder holder, IGTVUserEdge edge) {
        AppCompatCheckBox cb = holder.itemView.findViewById(R.id.cbItemUserDynamicSelect);
        if (batchMode) {
            cb.setVisibility(View.VISIBLE);
            cb.setChecked(edge.isSelected());
        } else {
            // Outside batch mode the edge's selection is dropped as it is bound, so the next batch
            // starts with this item unticked.
            edge.setSelected(false);
            cb.setVisibility(View.GONE);
        }
        ImageView type = holder.itemView.findViewById(R.id.ivItemUserDynamicType);
        type.setVisibility(View.VISIBLE);
        type.setImageResource(R.drawable.ic_videos);
        // A null node ends the bind here. Otherwise the taken-at time, in seconds, is multiplied
        // by 1000 for Date and shown as yyyy/MM/dd in the device's default zone.
        if (edge.getNode() == null) {
            ((RobotoRegularTextView) holder.itemView.findViewById(R.id.tvItemTime)).setText("");
            ImageView cover = holder.itemView.findViewById(R.id.ivItemUserDynamic);
            // Clearing the Glide request first stops a load started for the cell's previous item
            // from landing after the image is set to null.
            Glide.with(holder.itemView).clear(cover);
            cover.setImageDrawable(null);
            return;
        }
        ((RobotoRegularTextView) holder.itemView.findViewById(R.id.tvItemTime)).setText(
                new SimpleDateFormat("yyyy/MM/dd").format(new Date(edge.getNode().getTaken_at_timestamp() * 1000)));
        // The thumbnail skips the memory cache but keeps the decoded resource on disk, so
        // scrolling back loads it from disk rather than the network.
        Glide.with(holder.itemView).load(edge.getNode().getThumbnail_src()).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into((ImageView) holder.itemView.findViewById(R.id.ivItemUserDynamic));
    }
}

/*
 * Binds each story or reels media item into an item_user_feed row, showing its capture date, an
 * optional selection checkbox, a video badge and a Glide-loaded thumbnail. Paging support comes
 * from LoadMoreModule. The public selectMode flag is read at bind time, so a change reaches only
 * rows that are bound again.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.media.DebugConfig;
import app.ad.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.module.LoadMoreModule;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class UserStoryReelsDetailAdapter extends BaseQuickAdapter implements LoadMoreModule {
    /**
     * Read on every bind, so rows already on screen keep their old checkbox state until they are
     * rebound.
     */
    public boolean selectMode;

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        ReelsMediaItem item = (ReelsMediaItem) o;
        // The item carries seconds, while Date takes milliseconds. For example, 1,600,000,000
        // seconds become 1,600,000,000,000 ms.
        long takenAtMillis = item.getTaken_at_timestamp() * 1000;
        String time;
        try {
            Date date = new Date(takenAtMillis);
            // The pattern is formatted with the default locale and time zone, so the same item can
            // show a different day on devices in other zones.
            time = new SimpleDateFormat("yyyy/MM/dd").format(date);
        } catch (Exception e) {
            String message = e.toString();
            if (DebugConfig.debug && message != null) {
                Logger.log(message);
            }
            // On a formatting failure the row shows an empty date rather than one left over from a
            // recycled row.
            time = "";
        }
        TextView tvItemTime = (RobotoRegularTextView) holder.itemView.findViewById(R.id.tvItemTime);
        tvItemTime.setText(time);
        // Rows are recycled, so each branch here and in the type icon below sets an explicit
        // visibility; otherwise a row would keep what its previous item showed.
        if (selectMode) {
            CheckBox cbSelect = (AppCompatCheckBox) holder.itemView.findViewById(R.id.cbItemUserDynamicSelect);
            cbSelect.setVisibility(View.VISIBLE);
            CheckBox cbSelect2 = (AppCompatCheckBox) holder.itemView.findViewById(R.id.cbItemUserDynamicSelect);
            cbSelect2.setChecked(item.isSelected());
        } else {
            // Selection is reset whenever select mode is off
            item.setSelected(false);
            CheckBox cbSelect = (AppCompatCheckBox) holder.itemView.findViewById(R.id.cbItemUserDynamicSelect);
            cbSelect.setVisibility(View.GONE);
        }
        if (item.is_video()) {
            ImageView ivType = (ImageView) holder.itemView.findViewById(R.id.ivItemUserDynamicType);
            ivType.setVisibility(View.VISIBLE);
            ((ImageView) holder.itemView.findViewById(R.id.ivItemUserDynamicType)).setImageResource(R.drawable.ic_videos);
        } else {
            ImageView ivType = (ImageView) holder.itemView.findViewById(R.id.ivItemUserDynamicType);
            ivType.setVisibility(View.GONE);
        }
        // Skips the memory cache and stores the decoded, transformed image on disk, so repeated
        // binds of one URL are read from disk.
        RequestBuilder builder = (RequestBuilder) ((RequestBuilder) Glide.with(holder.itemView).load(item.getDisplay_url()).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        builder.into((ImageView) holder.itemView.findViewById(R.id.ivItemUserDynamic));
    }

    public UserStoryReelsDetailAdapter(List<ReelsMediaItem> data, boolean selectMode) {
        super(R.layout.item_user_feed, data);
        this.selectMode = selectMode;
    }
}

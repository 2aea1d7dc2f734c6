/*
 * Binds User entries into item_following rows through BaseQuickAdapter, which calls convert once
 * per bound item. Each row shows the full name and username, a relative last-update label built
 * from the latest reel time, and a circular profile picture loaded with Glide.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.User;

import java.util.List;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.download.TimeAgo;

public final class HomeStoryAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    /**
     * The base adapter receives the row layout id and the caller's list.
     */
    public HomeStoryAdapter(List<User> data) {
        super(R.layout.item_following, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, User user) {
        RobotoRegularTextView robotoRegularTextView = (RobotoRegularTextView) baseViewHolder.itemView.findViewById(R.id.tvItemFullName);
        robotoRegularTextView.setText(user.getFull_name());
        RobotoRegularTextView robotoRegularTextView2 = (RobotoRegularTextView) baseViewHolder.itemView.findViewById(R.id.tvItemUserName);
        robotoRegularTextView2.setText(user.getUsername());
        // A zero reel time hides the label, as does an empty TimeAgo result; the visible case sets
        // visibility explicitly because rows are recycled.
        if (user.getLatest_reel_media() == 0) {
            RobotoRegularTextView robotoRegularTextView3 = (RobotoRegularTextView) baseViewHolder.itemView.findViewById(R.id.tvItemUserLastUpdate);
            robotoRegularTextView3.setVisibility(8);
        } else {
            View view = baseViewHolder.itemView;
            Context context = view.getContext();
            // Latest reel time is in seconds
            String formatTimeAgo = TimeAgo.formatTimeAgo(context, user.getLatest_reel_media() * 1000);
            if (TextUtils.isEmpty(formatTimeAgo)) {
                RobotoRegularTextView robotoRegularTextView4 = (RobotoRegularTextView) baseViewHolder.itemView.findViewById(R.id.tvItemUserLastUpdate);
                robotoRegularTextView4.setVisibility(8);
            } else {
                RobotoRegularTextView robotoRegularTextView5 = (RobotoRegularTextView) baseViewHolder.itemView.findViewById(R.id.tvItemUserLastUpdate);
                robotoRegularTextView5.setVisibility(0);
                RobotoRegularTextView robotoRegularTextView6 = (RobotoRegularTextView) baseViewHolder.itemView.findViewById(R.id.tvItemUserLastUpdate);
                robotoRegularTextView6.setText(formatTimeAgo);
            }
        }
        // The memory cache is skipped, while RESOURCE stores the circle-cropped result on disk, so
        // later loads read the cropped image from disk; Glide.with on the item view ties the
        // request to that view's lifecycle.
        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) Glide.with(baseViewHolder.itemView).load(user.getProfile_pic_url()).skipMemoryCache(true)).apply(RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        View view2 = baseViewHolder.itemView;
        requestBuilder.into((ImageView) view2.findViewById(R.id.ivItemFollowing));
    }
}

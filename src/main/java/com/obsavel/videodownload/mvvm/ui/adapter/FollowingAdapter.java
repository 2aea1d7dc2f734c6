/*
 * Binds each User in a following list to one row of the item_following layout, with
 * BaseQuickAdapter calling convert on each bind. convert fills the full name and username, shows a
 * relative "last update" label only when the user has a non-zero reel timestamp and TimeAgo yields
 * text for it, and loads the profile picture through Glide as a circle-cropped image.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import kotlin.jvm.internal.Intrinsics;

import app.download.TimeAgo;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * The adapter holds no state of its own; every row is built solely from the bound User.
 */
public final class FollowingAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    public FollowingAdapter(List<User> data) {
        // The base adapter inflates item_following for each holder; data is null-checked only
        // after super has taken it.
        super(R.layout.item_following, data);
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public void convert(BaseViewHolder helper, User user) {
        BaseViewHolder baseViewHolder = helper;
        User user2 = user;
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(user2, "user");
        View view = baseViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "helper.itemView");
        RobotoRegularTextView robotoRegularTextView = (RobotoRegularTextView) view.findViewById(R.id.tvItemFullName);
        Intrinsics.checkNotNullExpressionValue(robotoRegularTextView, "helper.itemView.tvItemFullName");
        robotoRegularTextView.setText(user2.getFull_name());
        View view2 = baseViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view2, "helper.itemView");
        RobotoRegularTextView robotoRegularTextView2 = (RobotoRegularTextView) view2.findViewById(R.id.tvItemUserName);
        Intrinsics.checkNotNullExpressionValue(robotoRegularTextView2, "helper.itemView.tvItemUserName");
        robotoRegularTextView2.setText(user2.getUsername());
        // A zero reel timestamp means there is no update to show, so the label is hidden (8 is
        // GONE) and TimeAgo is never called.
        if (user2.getLatest_reel_media() == 0) {
            View view3 = baseViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view3, "helper.itemView");
            RobotoRegularTextView robotoRegularTextView3 = (RobotoRegularTextView) view3.findViewById(R.id.tvItemUserLastUpdate);
            Intrinsics.checkNotNullExpressionValue(robotoRegularTextView3, "helper.itemView.tvItemUserLastUpdate");
            robotoRegularTextView3.setVisibility(8);
        } else {
            View view4 = baseViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view4, "helper.itemView");
            Context context = view4.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "helper.itemView.context");
            // The reel timestamp is in seconds; the formatter expects milliseconds
            String timeAgo = TimeAgo.formatTimeAgo(context, user2.getLatest_reel_media() * 1000);
            // TextUtils.isEmpty treats both null and "" as empty, so either result from TimeAgo
            // hides the label rather than showing a blank line.
            if (TextUtils.isEmpty(timeAgo)) {
                View view5 = baseViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view5, "helper.itemView");
                RobotoRegularTextView robotoRegularTextView4 = (RobotoRegularTextView) view5.findViewById(R.id.tvItemUserLastUpdate);
                Intrinsics.checkNotNullExpressionValue(robotoRegularTextView4, "helper.itemView.tvItemUserLastUpdate");
                robotoRegularTextView4.setVisibility(8);
            } else {
                View view6 = baseViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view6, "helper.itemView");
                RobotoRegularTextView robotoRegularTextView5 = (RobotoRegularTextView) view6.findViewById(R.id.tvItemUserLastUpdate);
                Intrinsics.checkNotNullExpressionValue(robotoRegularTextView5, "helper.itemView.tvItemUserLastUpdate");
                // The label is made visible here (0 is VISIBLE) because a recycled holder may have
                // hidden it for an earlier user.
                robotoRegularTextView5.setVisibility(0);
                View view7 = baseViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view7, "helper.itemView");
                RobotoRegularTextView robotoRegularTextView6 = (RobotoRegularTextView) view7.findViewById(R.id.tvItemUserLastUpdate);
                Intrinsics.checkNotNullExpressionValue(robotoRegularTextView6, "helper.itemView.tvItemUserLastUpdate");
                robotoRegularTextView6.setText(timeAgo);
            }
        }
        // skipMemoryCache(true) keeps the avatar out of Glide's memory cache, so each bind reloads
        // it from disk or the network. CircleCrop is applied as the bitmap transform, and the
        // RESOURCE strategy stores only that transformed, circular result on disk, not the
        // downloaded original.
        RequestBuilder<Drawable> request = Glide.with(baseViewHolder.itemView).load(user2.getProfile_pic_url()).skipMemoryCache(true).apply(RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        View view8 = baseViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view8, "helper.itemView");
        request.into((ImageView) view8.findViewById(R.id.ivItemFollowing));
    }
}

/*
 * Fills each row of the item_following layout from a SearchUser through BaseQuickAdapter's convert
 * callback. Each row gets a display name, the username, how long ago the latest reel was posted,
 * and a circular profile picture. The constructor hands the layout id and the list to the base
 * class, which inflates the rows and calls convert once per bound item.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;


import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.SearchUser;

import java.util.List;


import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.download.TimeAgo;

import kotlin.text.StringsKt;

public final class AccountAdapter extends BaseQuickAdapter<SearchUser, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, SearchUser item) {
        View itemView = helper.itemView;
        RobotoRegularTextView tvItemFullName = itemView.findViewById(R.id.tvItemFullName);
        String full_name = item.getUser().getFull_name();
        // Falls back to the user name when no full name is set
        tvItemFullName.setText(full_name == null || StringsKt.isBlank(full_name) ? item.getUser().getUsername() : item.getUser().getFull_name());
        View itemView2 = helper.itemView;
        RobotoRegularTextView tvItemUserName = itemView2.findViewById(R.id.tvItemUserName);
        tvItemUserName.setText(item.getUser().getUsername());
        // latest_reel_media is read as seconds, and a value of 0 means there is no reel, so the
        // label is hidden. Otherwise it is multiplied by 1000 to give milliseconds for TimeAgo;
        // for example, 1,000 becomes 1,000,000.
        if (item.getUser().getLatest_reel_media() == 0L) {
            View itemView4 = helper.itemView;
            RobotoRegularTextView tvItemUserLastUpdate = itemView4.findViewById(R.id.tvItemUserLastUpdate);
            tvItemUserLastUpdate.setVisibility(View.GONE);
        } else {
            View itemView5 = helper.itemView;
            Context context = itemView5.getContext();
            String sTimeAgo = TimeAgo.formatTimeAgo(context, item.getUser().getLatest_reel_media() * 1000);
            // A blank result from TimeAgo also hides the label, so the row never shows an empty
            // line.
            if (TextUtils.isEmpty(sTimeAgo)) {
                View itemView3 = helper.itemView;
                RobotoRegularTextView tvItemUserLastUpdate = itemView3.findViewById(R.id.tvItemUserLastUpdate);
                tvItemUserLastUpdate.setVisibility(View.GONE);
            } else {
                View itemView3 = helper.itemView;
                RobotoRegularTextView tvItemUserLastUpdate = itemView3.findViewById(R.id.tvItemUserLastUpdate);
                // Rows are recycled, so VISIBLE is set again here; without it, a row hidden by an
                // earlier bind would stay hidden.
                tvItemUserLastUpdate.setVisibility(View.VISIBLE);
                View itemView3_1 = helper.itemView;
                RobotoRegularTextView tvItemUserLastUpdate1 = itemView3_1.findViewById(R.id.tvItemUserLastUpdate);
                tvItemUserLastUpdate1.setText(sTimeAgo);
            }
        }
        // skipMemoryCache(true) makes Glide bypass its memory cache. DiskCacheStrategy.RESOURCE
        // stores the decoded, circle-cropped bitmap on disk, so later loads skip the
        // transformation.
        RequestBuilder requestBuilder = Glide.with(helper.itemView).load(item.getUser().getProfile_pic_url()).skipMemoryCache(true).apply(RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.RESOURCE); // Applying the transformation
        View itemView3 = helper.itemView;
        requestBuilder.into((ImageView) itemView3.findViewById(R.id.ivItemFollowing));

    }


    /**
     * The base class inflates item_following for every row and keeps this list as its data.
     */
    public AccountAdapter(List<SearchUser> data) {
        super(R.layout.item_following, data);
    }
}

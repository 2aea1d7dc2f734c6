/*
 * Fills hashtag search results into item_following rows. BaseQuickAdapter calls convert for each
 * item it shows: the tag name becomes the main title and its search subtitle the second line. The
 * last-update line is hidden, and the tag's picture is loaded into the row's image circle-cropped
 * by Glide.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.Hashtag;

import java.util.List;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class TagsAdapter extends BaseQuickAdapter {

    @Override
    public void convert(final BaseViewHolder helper, Object item) {
        Hashtag hashtag = (Hashtag) item;

        RobotoRegularTextView tvItemFullName = (RobotoRegularTextView) (helper.itemView)
                .findViewById(R.id.tvItemFullName);
        tvItemFullName.setText(hashtag.getHashtag().getName());

        RobotoRegularTextView tvItemUserName = (RobotoRegularTextView) (helper.itemView)
                .findViewById(R.id.tvItemUserName);
        tvItemUserName
                .setText(hashtag.getHashtag().getSearch_result_subtitle());


        RobotoRegularTextView tvItemUserLastUpdate = (RobotoRegularTextView) (helper.itemView)
                .findViewById(R.id.tvItemUserLastUpdate);
        // Hidden on every bind, so a recycled row never shows this line for a hashtag.
        tvItemUserLastUpdate.setVisibility(View.GONE);

        // CircleCrop crops the picture to a circle; the memory cache is skipped while the
        // transformed result is cached on disk.
        Glide.with(helper.itemView)
                .load(hashtag.getHashtag().getProfile_pic_url())
                .skipMemoryCache(true)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .into((ImageView) helper.itemView.findViewById(R.id.ivItemFollowing));

    }

    public TagsAdapter(List<Hashtag> list) {
        // The raw List cast matches the untyped superclass; item_following is the row layout for
        // every hashtag.
        super(R.layout.item_following, (List) list);
    }

}

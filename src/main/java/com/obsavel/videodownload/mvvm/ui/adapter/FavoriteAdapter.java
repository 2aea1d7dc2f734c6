/*
 * Binds each VideoFileData in a favorites list to one row of the item_my_favorite layout, with
 * BaseQuickAdapter calling convert once each time a holder is bound to an item. convert reads the
 * item's type, path, duration and name, and from them sets a media-kind badge, a source-platform
 * badge, a duration label, a Glide-loaded thumbnail and the title. Each optional view gets its
 * visibility set on both branches, because a recycled holder may still show the state of the item
 * it held before. It also derives a height value from the row's layout position and passes it to
 * DownloadDialogs.setItemHeight.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.download.StoragePaths;

import media.DownloadDialogs;
import app.media.TimeFormatUtils;


/**
 * The adapter holds no state of its own beyond what the base adapter keeps; all row content comes
 * from the bound VideoFileData.
 */
public final class FavoriteAdapter extends BaseQuickAdapter<VideoFileData, BaseViewHolder> {
    public FavoriteAdapter(List<VideoFileData> data) {
        // The base adapter inflates item_my_favorite for every holder; the null check on data runs
        // only after super has received the list.
        super(R.layout.item_my_favorite, data);
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public void convert(BaseViewHolder helper, VideoFileData videoFileData) {
        BaseViewHolder baseViewHolder = helper;
        VideoFileData item = videoFileData;
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(item, "videoFileData");
        // Rows cycle through three heights by position: for example, position 4 gives 4 % 3 = 1
        // and so 160, position 5 gives 2 and so 200, and position 6 gives 0 and so 140.
        int currentItemPosition = baseViewHolder.getLayoutPosition() % 3;
        if (currentItemPosition == 0) {
            DownloadDialogs.setItemHeight(getContext(), 140.0f);
        } else if (currentItemPosition != 1) {
            DownloadDialogs.setItemHeight(getContext(), 200.0f);
        } else {
            DownloadDialogs.setItemHeight(getContext(), 160.0f);
        }
        // A null or blank type hides the media-kind badge (visibility 8 is GONE); any other type
        // shows it (0 is VISIBLE) before the icon is chosen.
        if (!(item.type == null || StringsKt.isBlank(item.type))) {
            View view = baseViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "helper.itemView");
            ImageView typeView = (ImageView) view.findViewById(R.id.ivItemMyFavoriteType);
            Intrinsics.checkNotNullExpressionValue(typeView, "helper.itemView.ivItemMyFavoriteType");
            typeView.setVisibility(0);
            String str = item.type;
            Intrinsics.checkNotNullExpressionValue(str, "videoFileData.type");
            // Prefix tests are case-sensitive and checked in the order video, image, audio, so a
            // type such as "video/mp4" takes the video icon.
            if (StringsKt.startsWith(str, "video", false)) {
                View view2 = baseViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view2, "helper.itemView");
                ((ImageView) view2.findViewById(R.id.ivItemMyFavoriteType)).setImageResource(R.drawable.ic_player_videos);
            } else {
                String str2 = item.type;
                Intrinsics.checkNotNullExpressionValue(str2, "videoFileData.type");
                if (StringsKt.startsWith(str2, "image", false)) {
                    View view3 = baseViewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(view3, "helper.itemView");
                    ((ImageView) view3.findViewById(R.id.ivItemMyFavoriteType)).setImageResource(R.drawable.ic_player_picture);
                } else {
                    String str3 = item.type;
                    Intrinsics.checkNotNullExpressionValue(str3, "videoFileData.type");
                    if (StringsKt.startsWith(str3, "audio", false)) {
                        View view4 = baseViewHolder.itemView;
                        Intrinsics.checkNotNullExpressionValue(view4, "helper.itemView");
                        ((ImageView) view4.findViewById(R.id.ivItemMyFavoriteType)).setImageResource(R.drawable.ic_player_audio);
                    }
                }
            }
        } else {
            View view5 = baseViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view5, "helper.itemView");
            ImageView typeView2 = (ImageView) view5.findViewById(R.id.ivItemMyFavoriteType);
            Intrinsics.checkNotNullExpressionValue(typeView2, "helper.itemView.ivItemMyFavoriteType");
            typeView2.setVisibility(8);
        }
        // A null or blank path, or a path outside the public save folder, hides the platform
        // badge.
        if (!(item.path == null || StringsKt.isBlank(item.path))) {
            String str4 = item.path;
            Intrinsics.checkNotNullExpressionValue(str4, "videoFileData.path");
            StoragePaths storagePaths = StoragePaths.INSTANCE;
            // The source-platform badge is shown only for files in the app's public save folder
            if (StringsKt.startsWith(str4, StoragePaths.publicSavePath, false)) {
                View view6 = baseViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view6, "helper.itemView");
                ImageView platformView = (ImageView) view6.findViewById(R.id.ivItemMyFavoriteIns);
                Intrinsics.checkNotNullExpressionValue(platformView, "helper.itemView.ivItemMyFavoriteIns");
                platformView.setVisibility(0);
                String str5 = item.path;
                Intrinsics.checkNotNullExpressionValue(str5, "videoFileData.path");
                // Matching ignores case and goes in a fixed order, so a path containing both "fb"
                // and "tiktok" gets the Facebook icon, because the first match wins.
                if (StringsKt.contains(str5, "facebook", true) || StringsKt.contains(item.path, "fb", true)) {
                    View view7 = baseViewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(view7, "helper.itemView");
                    ((ImageView) view7.findViewById(R.id.ivItemMyFavoriteIns)).setImageResource(R.drawable.ic_player_fb);
                } else if (StringsKt.contains(item.path, "tiktok", true)) {
                    View view8 = baseViewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(view8, "helper.itemView");
                    ((ImageView) view8.findViewById(R.id.ivItemMyFavoriteIns)).setImageResource(R.drawable.ic_player_tiktok);
                } else if (StringsKt.contains(item.path, "twitter", true)) {
                    View view9 = baseViewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(view9, "helper.itemView");
                    ((ImageView) view9.findViewById(R.id.ivItemMyFavoriteIns)).setImageResource(R.drawable.ic_player_twitter);
                } else {
                    // Any path in the save folder with none of the four platform words falls back
                    // to the Instagram icon.
                    View view10 = baseViewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(view10, "helper.itemView");
                    ((ImageView) view10.findViewById(R.id.ivItemMyFavoriteIns)).setImageResource(R.drawable.ic_player_ins);
                }
            } else {
                View view11 = baseViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view11, "helper.itemView");
                ImageView platformView2 = (ImageView) view11.findViewById(R.id.ivItemMyFavoriteIns);
                Intrinsics.checkNotNullExpressionValue(platformView2, "helper.itemView.ivItemMyFavoriteIns");
                platformView2.setVisibility(8);
            }
        } else {
            baseViewHolder.itemView.findViewById(R.id.ivItemMyFavoriteIns).setVisibility(8);
        }
        // Only an exact zero hides the duration label; any other value, negative ones included, is
        // shown as text from TimeFormatUtils.formatDuration.
        if (item.duration != 0) {
            View view12 = baseViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view12, "helper.itemView");
            TextView textView = (TextView) view12.findViewById(R.id.tvItemPlayerViewDuration);
            Intrinsics.checkNotNullExpressionValue(textView, "helper.itemView.tvItemPlayerViewDuration");
            textView.setVisibility(0);
            View view13 = baseViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view13, "helper.itemView");
            TextView textView2 = (TextView) view13.findViewById(R.id.tvItemPlayerViewDuration);
            Intrinsics.checkNotNullExpressionValue(textView2, "helper.itemView.tvItemPlayerViewDuration");
            textView2.setText(TimeFormatUtils.formatDuration(item.duration));
        } else {
            View view14 = baseViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view14, "helper.itemView");
            TextView textView3 = (TextView) view14.findViewById(R.id.tvItemPlayerViewDuration);
            Intrinsics.checkNotNullExpressionValue(textView3, "helper.itemView.tvItemPlayerViewDuration");
            textView3.setVisibility(8);
        }
        // A null type becomes "" so the prefix test below cannot fail on null; "" does not start
        // with "audio", so such items take the file-thumbnail branch.
        String str6 = item.type == null ? "" : item.type;
        Intrinsics.checkNotNullExpressionValue(str6, "videoFileData.type");
        if (StringsKt.startsWith(str6, "audio", false)) {
            // Audio files have no frame to decode, so a fixed background drawable is loaded in
            // place of a thumbnail.
            RequestBuilder<Drawable> request = Glide.with(baseViewHolder.itemView).load(R.drawable.bg_favorite_audio);
            View view15 = baseViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view15, "helper.itemView");
            request.into((ImageView) view15.findViewById(R.id.ivItemMyFavoriteIcon));
        } else {
            // Glide's ALL strategy caches both the original file data and the decoded, resized
            // result on disk, so scrolling back to a row can reuse either; into() also replaces
            // any earlier request on this reused ImageView.
            RequestBuilder<Drawable> request = Glide.with(baseViewHolder.itemView).load(item.getFilePathSaveInDb()).diskCacheStrategy(DiskCacheStrategy.ALL);
            View view16 = baseViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view16, "helper.itemView");
            request.into((ImageView) view16.findViewById(R.id.ivItemMyFavoriteIcon));
        }
        View view17 = baseViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view17, "helper.itemView");
        RobotoRegularTextView robotoRegularTextView = (RobotoRegularTextView) view17.findViewById(R.id.tvItemMyFavoriteName);
        Intrinsics.checkNotNullExpressionValue(robotoRegularTextView, "helper.itemView.tvItemMyFavoriteName");
        // The title is set on every bind, so a recycled row never keeps the previous item's name.
        robotoRegularTextView.setText(item.name);
    }
}

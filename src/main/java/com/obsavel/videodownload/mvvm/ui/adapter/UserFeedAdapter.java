/*
 * Binds feed items to item_user_feed cells showing the post date, a video badge, an optional
 * selection checkbox and the first image candidate, which Glide loads. getDownloadMediaBean turns
 * one item into a DownloadMediaBean holding one WrapVideoFileData per file, walking the carousel
 * for albums, with addFile and firstImage as the shared helpers. Implementing LoadMoreModule gives
 * the adapter BaseQuickAdapter's load-more support.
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
import com.obsavel.videodownload.mvvm.model.bean.CarouselMedia;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.ImageVersions2;
import com.obsavel.videodownload.mvvm.model.bean.Item;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * A user's feed posts as a grid of item_user_feed cells; batchMode shows the selection boxes.
 */
public final class UserFeedAdapter extends BaseQuickAdapter<Item, BaseViewHolder> implements LoadMoreModule {
    /**
     * Read on each bind, so a change shows only once the cells are bound again.
     */
    public boolean batchMode;

    public UserFeedAdapter(List<Item> data, boolean batchMode) {
        super(R.layout.item_user_feed, data);
        this.batchMode = batchMode;
    }

    /**
     * taken_at is treated as seconds and multiplied by 1000 to give Date its milliseconds, then
     * shown as year/month/day.
     */
    @Override
    protected void convert(BaseViewHolder holder, Item item) {
        ((RobotoRegularTextView) holder.itemView.findViewById(R.id.tvItemTime))
                .setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(item.getTaken_at() * 1000)));
        AppCompatCheckBox cb = holder.itemView.findViewById(R.id.cbItemUserDynamicSelect);
        if (batchMode) {
            cb.setVisibility(View.VISIBLE);
            cb.setChecked(item.isSelected());
        } else {
            // Outside batch mode, binding a cell clears that item's selected flag, so items bound
            // in that state come back unchecked when batch mode is turned on again.
            item.setSelected(false);
            cb.setVisibility(View.GONE);
        }
        ImageView type = holder.itemView.findViewById(R.id.ivItemUserDynamicType);
        // Media type 2 is a video, 8 an album
        type.setVisibility(item.getMedia_type() == 2 ? View.VISIBLE : View.GONE);
        type.setImageResource(R.drawable.ic_videos);
        // Thumbnails skip the memory cache and keep only the decoded resource on disk. A null URL
        // from firstImage is passed straight to Glide.
        Glide.with(holder.itemView).load(firstImage(item.getImage_versions2())).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into((ImageView) holder.itemView.findViewById(R.id.ivItemUserDynamic));
    }

    /**
     * Returns null when the versions object or its candidate list is null or the list is empty,
     * and otherwise returns the first candidate's URL.
     */
    private static String firstImage(ImageVersions2 versions) {
        return versions == null || versions.getCandidates() == null || versions.getCandidates().isEmpty()
                ? null : versions.getCandidates().get(0).getUrl();
    }

    private static void addFile(DownloadMediaBean bean, int mediaType, ImageVersions2 images, String videoUrl) {
        WrapVideoFileData file = new WrapVideoFileData();
        file.postCaption = bean.getCaptionText();
        // Only type 2 is a video, with the video URL as its path and the first image as its
        // preview. Every other type, including album entries, becomes an image from the first
        // candidate.
        if (mediaType == 2) {
            file.type = "video";
            file.path = videoUrl;
            file.videoImageUrl = firstImage(images);
        } else {
            file.type = "image";
            file.path = firstImage(images);
        }
        // A file without a URL is skipped, for example a video whose video_versions list was
        // empty.
        if (file.path != null) {
            bean.getMediaBeanList().add(file);
        }
    }

    /**
     * The files of one post (each album entry for an album). Null when none has a URL.
     */
    public DownloadMediaBean getDownloadMediaBean(Item item) {
        DownloadMediaBean bean = new DownloadMediaBean();
        bean.setMediaType(item.getMedia_type());
        if (item.getCaption() != null && item.getCaption().getText() != null) {
            bean.setCaptionText(item.getCaption().getText());
        }
        // getUser() is read with no null check, so every item passed here needs a user.
        bean.setCaptionUserName(item.getUser().getUsername());
        bean.setCaptionUserAvatarUrl(item.getUser().getProfile_pic_url());
        // An album with a carousel adds one entry per carousel item, each with its own type. An
        // album whose carousel is null falls to the else branch and is added as a single image,
        // because 8 is not 2.
        if (item.getMedia_type() == 8 && item.getCarousel_media() != null) {
            for (CarouselMedia media : item.getCarousel_media()) {
                addFile(bean, media.getMedia_type(), media.getImage_versions2(),
                        media.getVideo_versions() == null || media.getVideo_versions().isEmpty() ? null : media.getVideo_versions().get(0).getUrl());
            }
        } else {
            addFile(bean, item.getMedia_type(), item.getImage_versions2(),
                    item.getVideo_versions() == null || item.getVideo_versions().isEmpty() ? null : item.getVideo_versions().get(0).getUrl());
        }
        // For example, an album of three entries whose second has no URL gives a bean with two
        // files, and if none of the entries had a URL the result would be null.
        return bean.getMediaBeanList().isEmpty() ? null : bean;
    }
}

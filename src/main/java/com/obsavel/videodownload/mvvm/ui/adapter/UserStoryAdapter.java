/*
 * Binds a user's story items to grid cells and turns one item into a downloadable media bean.
 * convert shows the selection box only when showCheck is on and marks videos with the video icon.
 * It loads the display picture for both kinds. mediaOf takes a video item's first video resource,
 * or the display picture otherwise, and wraps it in a DownloadMediaBean. getDownloadMediaBean
 * gives the same result through the adapter instance.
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
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem;
import com.obsavel.videodownload.mvvm.model.bean.VideoResource;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;

import java.util.List;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * A user's current story items as a grid of item_user_feed cells; showCheck shows the selection
 * boxes of batch mode.
 */
public final class UserStoryAdapter extends BaseQuickAdapter<ReelsMediaItem, BaseViewHolder> implements LoadMoreModule {
    /**
     * Read at each bind. With it off, each item's selected flag is cleared as the item is rebound.
     */
    public boolean showCheck;

    public UserStoryAdapter(List<ReelsMediaItem> data, boolean showCheck) {
        super(R.layout.item_user_feed, data);
        this.showCheck = showCheck;
    }

    @Override
    protected void convert(BaseViewHolder holder, ReelsMediaItem item) {
        AppCompatCheckBox cb = holder.itemView.findViewById(R.id.cbItemUserDynamicSelect);
        if (showCheck) {
            cb.setVisibility(View.VISIBLE);
            cb.setChecked(item.isSelected());
        } else {
            item.setSelected(false);
            cb.setVisibility(View.GONE);
        }
        ImageView type = holder.itemView.findViewById(R.id.ivItemUserDynamicType);
        // The badge is hidden for pictures. The icon is set only for videos, and since a recycled
        // cell's badge is hidden for pictures, it never shows a stale icon.
        type.setVisibility(item.is_video() ? View.VISIBLE : View.GONE);
        if (item.is_video()) {
            type.setImageResource(R.drawable.ic_videos);
        }
        // Both kinds load display_url, so a video cell shows its still. The memory cache is
        // skipped and the decoded resource is kept on disk.
        Glide.with(holder.itemView).load(item.getDisplay_url()).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into((ImageView) holder.itemView.findViewById(R.id.ivItemUserDynamic));
    }

    /**
     * The file to download or show for one story item: the first video resource of a video, else
     * the picture. Null when the item has neither.
     */
    public DownloadMediaBean getDownloadMediaBean(ReelsMediaItem item) {
        return mediaOf(item);
    }

    public static DownloadMediaBean mediaOf(ReelsMediaItem item) {
        WrapVideoFileData file = new WrapVideoFileData();
        List<VideoResource> videos = item.getVideo_resources();
        // A video whose video_resources list is null or empty takes the picture branch, so its
        // file is an image of display_url.
        if (item.is_video() && videos != null && !videos.isEmpty()) {
            file.type = "video";
            file.path = videos.get(0).getSrc();
            file.videoImageUrl = item.getDisplay_url();
        } else {
            file.type = "image";
            file.path = item.getDisplay_url();
        }
        // Null comes back when the chosen source URL is missing, for example a picture with no
        // display_url, so callers check before enqueuing.
        if (file.path == null) {
            return null;
        }
        DownloadMediaBean bean = new DownloadMediaBean();
        // The media type follows is_video alone: 2 for a video and 1 for a picture, whichever
        // branch chose the path.
        bean.setMediaType(item.is_video() ? 2 : 1);
        // One file per bean, since a story item carries a single picture or video.
        bean.getMediaBeanList().add(file);
        return bean;
    }
}

/*
 * Binds VideoFileData items into three row layouts of a multi-type list. View types 0 and 1 are
 * media rows that differ only in their view ids and fallback artwork, and type 2 is a date header.
 * For a media row, convert sets the name and picks a type icon from the start of the item's type
 * string. It shows a platform badge for files under the public save folder, fills in the duration
 * or asks the PlayerViewModel to find it, and loads a thumbnail with Glide.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.viewmodel.PlayerViewModel;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.download.StoragePaths;

import app.media.TimeFormatUtils;

import android.text.TextUtils;

import kotlin.text.StringsKt;

/**
 * BaseMultiItemQuickAdapter picks the layout registered for each item's type and calls convert on
 * every bind; holders are reused across items.
 */
public final class PlayerAdapter extends BaseMultiItemQuickAdapter<VideoFileData, BaseViewHolder> {
    /**
     * May be null, as convert checks. Because it is public, it can be replaced after construction,
     * and the next bind uses the new one.
     */
    public PlayerViewModel playerViewModel;

    public PlayerAdapter(List<VideoFileData> data, PlayerViewModel viewModel) {
        super(data);
        this.playerViewModel = viewModel;
        // These numbers must match the item type each VideoFileData reports. convert sends any
        // type other than 0 or 1 to the date-header branch.
        addItemType(0, R.layout.item_player);
        addItemType(1, R.layout.item_player_view);
        addItemType(2, R.layout.item_player_date);
    }

    @Override
	public void convert(BaseViewHolder baseViewHolder, VideoFileData obj) {
        String str;
        String str2;
        VideoFileData videoFileData = (VideoFileData) obj;
        // Type 0 runs the final else block and type 1 the block below. Any other type runs the
        // date-header path, which sets only the date text and returns.
        int itemViewType = baseViewHolder.getItemViewType();
        if (itemViewType != 0) {
            if (itemViewType != 1) {
                View view = baseViewHolder.itemView;
                RobotoRegularTextView robotoRegularTextView = (RobotoRegularTextView) view.findViewById(R.id.tvItemPlayerDate);
                robotoRegularTextView.setText(videoFileData.date);
                return;
            }
            View view2 = baseViewHolder.itemView;
            TextView textView = (TextView) view2.findViewById(R.id.tvItemPlayerViewName);
            textView.setText(videoFileData.name);
            String str3 = videoFileData.type;
            // z is true when the type is null or empty. The type icon is then hidden and no icon
            // image is chosen.
            boolean z = true;
            if (str3 != null && !TextUtils.isEmpty(str3)) {
                z = false;
            }
            if (z) {
                View view3 = baseViewHolder.itemView;
                ImageView imageView = (ImageView) view3.findViewById(R.id.ivItemPlayerViewType);
                // 8 is View.GONE and 0 is View.VISIBLE, so a hidden icon takes no space in the
                // row.
                imageView.setVisibility(8);
            } else {
                View view4 = baseViewHolder.itemView;
                ImageView imageView2 = (ImageView) view4.findViewById(R.id.ivItemPlayerViewType);
                imageView2.setVisibility(0);
                str = videoFileData.type;
                // Prefix checks are case-sensitive (ignoreCase false), so "Video/mp4" matches none
                // of the three. Video and audio rows show the duration label, and image rows hide
                // it.
                if (StringsKt.startsWith(str, "video", false)) {
                    View view5 = baseViewHolder.itemView;
                    ((ImageView) view5.findViewById(R.id.ivItemPlayerViewType)).setImageResource(R.drawable.ic_player_videos);
                    View view6 = baseViewHolder.itemView;
                    TextView textView2 = (TextView) view6.findViewById(R.id.tvItemPlayerViewDuration);
                    textView2.setVisibility(0);
                } else {
                    str2 = videoFileData.type;
                    if (StringsKt.startsWith(str2, "image", false)) {
                        View view7 = baseViewHolder.itemView;
                        ((ImageView) view7.findViewById(R.id.ivItemPlayerViewType)).setImageResource(R.drawable.ic_player_picture);
                        View view8 = baseViewHolder.itemView;
                        TextView textView3 = (TextView) view8.findViewById(R.id.tvItemPlayerViewDuration);
                        textView3.setVisibility(8);
                    } else {
                        String str4 = videoFileData.type;
                        if (StringsKt.startsWith(str4, "audio", false)) {
                            View view9 = baseViewHolder.itemView;
                            ((ImageView) view9.findViewById(R.id.ivItemPlayerViewType)).setImageResource(R.drawable.ic_player_audio);
                            View view10 = baseViewHolder.itemView;
                            TextView textView4 = (TextView) view10.findViewById(R.id.tvItemPlayerViewDuration);
                            textView4.setVisibility(0);
                        }
                    }
                }
            }
            // The platform badge step runs only when the item has a non-empty path.
            String str5 = videoFileData.path;
            z = true;
            if (str5 != null && !TextUtils.isEmpty(str5)) {
                z = false;
            }
            if (!z) {
                String str6 = videoFileData.path;
                StoragePaths storagePaths = StoragePaths.INSTANCE;
                // Files in the public save folder get the icon of the platform named in their path
                if (StringsKt.startsWith(str6, StoragePaths.publicSavePath, false)) {
                    View view11 = baseViewHolder.itemView;
                    // Any file under the save folder gets a visible badge; the tests below choose
                    // its image.
                    ImageView imageView3 = (ImageView) view11.findViewById(R.id.ivItemPlayerViewIns);
                    imageView3.setVisibility(0);
                    str2 = videoFileData.path;
                    // Matching ignores case and looks at the whole path, in this order:
                    // "facebook", "fb", "tiktok", "twitter", with ic_player_ins as the fallback.
                    // For example, a path under the save folder ending in "/TikTok/clip.mp4" fails
                    // the first two tests and matches "tiktok". "facebook" needs its own test
                    // because its letters f and b are not adjacent.
                    if (StringsKt.contains(str2, "facebook", true)) {
                        View view12 = baseViewHolder.itemView;
                        ((ImageView) view12.findViewById(R.id.ivItemPlayerViewIns)).setImageResource(R.drawable.ic_player_fb);
                    } else {
                        str = videoFileData.path;
                        if (StringsKt.contains(str, "fb", true)) {
                            View view13 = baseViewHolder.itemView;
                            ((ImageView) view13.findViewById(R.id.ivItemPlayerViewIns)).setImageResource(R.drawable.ic_player_fb);
                        } else {
                            str2 = videoFileData.path;
                            if (StringsKt.contains(str2, "tiktok", true)) {
                                View view14 = baseViewHolder.itemView;
                                ((ImageView) view14.findViewById(R.id.ivItemPlayerViewIns)).setImageResource(R.drawable.ic_player_tiktok);
                            } else {
                                str = videoFileData.path;
                                if (StringsKt.contains(str, "twitter", true)) {
                                    View view15 = baseViewHolder.itemView;
                                    ((ImageView) view15.findViewById(R.id.ivItemPlayerViewIns)).setImageResource(R.drawable.ic_player_twitter);
                                } else {
                                    View view16 = baseViewHolder.itemView;
                                    ((ImageView) view16.findViewById(R.id.ivItemPlayerViewIns)).setImageResource(R.drawable.ic_player_ins);
                                }
                            }
                        }
                    }
                } else {
                    // Paths outside the public save folder get no badge at all.
                    View view17 = baseViewHolder.itemView;
                    ImageView imageView4 = (ImageView) view17.findViewById(R.id.ivItemPlayerViewIns);
                    imageView4.setVisibility(8);
                }
            }
            str3 = videoFileData.type;
            boolean z2;
            // Only video and audio types carry a duration. For any other type, including null, the
            // duration label text is not touched here.
            if (str3 != null && (StringsKt.startsWith(str3, "video", false) || StringsKt.startsWith(str3, "audio", false))) {
                z2 = true;
            } else {
                z2 = false;
            }
            if (!z2) {
            } else if (videoFileData.duration != 0) {
                View view19 = baseViewHolder.itemView;
                TextView textView5 = (TextView) view19.findViewById(R.id.tvItemPlayerViewDuration);
                String formatDuration = TimeFormatUtils.formatDuration(videoFileData.duration);
                textView5.setText(formatDuration);
            } else {
                // Duration not known yet: let the view model look it up
                ((TextView) baseViewHolder.itemView.findViewById(R.id.tvItemPlayerViewDuration)).setText("");
                PlayerViewModel playerViewModel2 = this.playerViewModel;
                // Without a view model the lookup is skipped and the label stays empty. With one,
                // every bind repeats this call for as long as duration stays 0.
                if (playerViewModel2 != null) {
                    String str7 = videoFileData.path;
                    // Passes the item, its path, this adapter and the holder's adapter position as
                    // read at this bind. The label was cleared just before, so a reused holder
                    // does not keep showing another item's duration while the lookup is pending.
                    playerViewModel2.updateDuration(videoFileData, str7, this, baseViewHolder.getAdapterPosition());
                }
            }
            str3 = videoFileData.type;
            // Audio rows always show the fixed artwork bg_player_audio1, used as the load model,
            // the error image and the placeholder.
            if (str3 != null && StringsKt.startsWith(str3, "audio", false)) {
                View view20 = baseViewHolder.itemView;
                Glide.with(view20).load(R.drawable.bg_player_audio1).error(R.drawable.bg_player_audio1).placeholder(R.drawable.bg_player_audio1).into((ImageView) view20.findViewById(R.id.ivItemPlayerViewIcon));
            } else {
                View view21 = baseViewHolder.itemView;
                // Other types load from getFilePathSaveInDb(). DiskCacheStrategy.RESOURCE caches
                // the decoded, transformed thumbnail rather than the source file, and
                // bg_player_audio1 shows while loading or on failure.
                Glide.with(view21).load(videoFileData.getFilePathSaveInDb()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.bg_player_audio1).placeholder(R.drawable.bg_player_audio1).into((ImageView) view21.findViewById(R.id.ivItemPlayerViewIcon));
            }
        } else {
            // Type 0 repeats the type-1 steps against the item_player view ids (tvItemName,
            // ivItemType, ivItemIns, tvItemDuration, ivItemIcon) and uses bg_player_audio2 as its
            // artwork.
            View view22 = baseViewHolder.itemView;
            TextView textView10 = (TextView) view22.findViewById(R.id.tvItemName);
            textView10.setText(videoFileData.name);
            String str8 = videoFileData.type;
            boolean z = true;
            if (str8 != null && !TextUtils.isEmpty(str8)) {
                z = false;
            }
            if (z) {
                View view23 = baseViewHolder.itemView;
                ImageView imageView5 = (ImageView) view23.findViewById(R.id.ivItemType);
                imageView5.setVisibility(8);
            } else {
                View view24 = baseViewHolder.itemView;
                ImageView imageView6 = (ImageView) view24.findViewById(R.id.ivItemType);
                imageView6.setVisibility(0);
                str = videoFileData.type;
                if (StringsKt.startsWith(str, "video", false)) {
                    View view25 = baseViewHolder.itemView;
                    ((ImageView) view25.findViewById(R.id.ivItemType)).setImageResource(R.drawable.ic_player_videos);
                    View view26 = baseViewHolder.itemView;
                    TextView textView6 = (TextView) view26.findViewById(R.id.tvItemDuration);
                    textView6.setVisibility(0);
                } else {
                    str2 = videoFileData.type;
                    if (StringsKt.startsWith(str2, "image", false)) {
                        View view27 = baseViewHolder.itemView;
                        ((ImageView) view27.findViewById(R.id.ivItemType)).setImageResource(R.drawable.ic_player_picture);
                        View view28 = baseViewHolder.itemView;
                        TextView textView7 = (TextView) view28.findViewById(R.id.tvItemDuration);
                        textView7.setVisibility(8);
                    } else {
                        String str9 = videoFileData.type;
                        if (StringsKt.startsWith(str9, "audio", false)) {
                            View view29 = baseViewHolder.itemView;
                            ((ImageView) view29.findViewById(R.id.ivItemType)).setImageResource(R.drawable.ic_player_audio);
                            View view30 = baseViewHolder.itemView;
                            TextView textView8 = (TextView) view30.findViewById(R.id.tvItemDuration);
                            textView8.setVisibility(0);
                        }
                    }
                }
            }
            String str10 = videoFileData.path;
            z = true;
            if (str10 != null && !TextUtils.isEmpty(str10)) {
                z = false;
            }
            if (!z) {
                String str11 = videoFileData.path;
                StoragePaths storagePaths2 = StoragePaths.INSTANCE;
                // Files in the public save folder get the icon of the platform named in their path
                if (StringsKt.startsWith(str11, StoragePaths.publicSavePath, false)) {
                    View view31 = baseViewHolder.itemView;
                    ImageView imageView7 = (ImageView) view31.findViewById(R.id.ivItemIns);
                    imageView7.setVisibility(0);
                    str2 = videoFileData.path;
                    // Same match order and fallback as the type-1 badge.
                    if (StringsKt.contains(str2, "facebook", true)) {
                        View view32 = baseViewHolder.itemView;
                        ((ImageView) view32.findViewById(R.id.ivItemIns)).setImageResource(R.drawable.ic_player_fb);
                    } else {
                        str = videoFileData.path;
                        if (StringsKt.contains(str, "fb", true)) {
                            View view33 = baseViewHolder.itemView;
                            ((ImageView) view33.findViewById(R.id.ivItemIns)).setImageResource(R.drawable.ic_player_fb);
                        } else {
                            str2 = videoFileData.path;
                            if (StringsKt.contains(str2, "tiktok", true)) {
                                View view34 = baseViewHolder.itemView;
                                ((ImageView) view34.findViewById(R.id.ivItemIns)).setImageResource(R.drawable.ic_player_tiktok);
                            } else {
                                str = videoFileData.path;
                                if (StringsKt.contains(str, "twitter", true)) {
                                    View view35 = baseViewHolder.itemView;
                                    ((ImageView) view35.findViewById(R.id.ivItemIns)).setImageResource(R.drawable.ic_player_twitter);
                                } else {
                                    View view36 = baseViewHolder.itemView;
                                    ((ImageView) view36.findViewById(R.id.ivItemIns)).setImageResource(R.drawable.ic_player_ins);
                                }
                            }
                        }
                    }
                } else {
                    View view37 = baseViewHolder.itemView;
                    ImageView imageView8 = (ImageView) view37.findViewById(R.id.ivItemIns);
                    imageView8.setVisibility(8);
                }
            }
            // This str3 is a new local; the one declared earlier exists only inside the type-1
            // branch.
            String str3 = videoFileData.type;
            boolean z2;
            if (str3 != null && (StringsKt.startsWith(str3, "video", false) || StringsKt.startsWith(str3, "audio", false))) {
                z2 = true;
            } else {
                z2 = false;
            }
            if (!z2) {
            } else if (videoFileData.duration != 0) {
                View view39 = baseViewHolder.itemView;
                TextView textView9 = (TextView) view39.findViewById(R.id.tvItemDuration);
                String formatDuration2 = TimeFormatUtils.formatDuration(videoFileData.duration);
                textView9.setText(formatDuration2);
            } else {
                // Duration not known yet: let the view model look it up
                ((TextView) baseViewHolder.itemView.findViewById(R.id.tvItemDuration)).setText("");
                PlayerViewModel playerViewModel3 = this.playerViewModel;
                if (playerViewModel3 != null) {
                    String str12 = videoFileData.path;
                    // Same lookup as in the type-1 row, here with the item_player duration label
                    // cleared first.
                    playerViewModel3.updateDuration(videoFileData, str12, this, baseViewHolder.getAdapterPosition());
                }
            }
            str3 = videoFileData.type;
            if (str3 != null && StringsKt.startsWith(str3, "audio", false)) {
                View view40 = baseViewHolder.itemView;
                Glide.with(view40).load(R.drawable.bg_player_audio2).error(R.drawable.bg_player_audio2).placeholder(R.drawable.bg_player_audio2).into((ImageView) view40.findViewById(R.id.ivItemIcon));
                // Returning here skips the path-based thumbnail load below.
                return;
            }
            View view41 = baseViewHolder.itemView;
            Glide.with(view41).load(videoFileData.getFilePathSaveInDb()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.bg_player_audio2).placeholder(R.drawable.bg_player_audio2).into((ImageView) view41.findViewById(R.id.ivItemIcon));
        }
    }
}

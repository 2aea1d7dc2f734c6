/*
 * Feeds a RecyclerView with the download records in datas and shows one placeholder row when that
 * list is empty. getItemViewType picks the layout that onCreateViewHolder inflates.
 * onBindViewHolder fills a record row: ad entries get a native ad container, and other entries get
 * name, date, size, a Glide thumbnail chosen by the type prefix, a duration label and action
 * buttons. The selectable flag switches every row between checkbox mode and share/more mode, and
 * checked rows are read from selectedPositions. Each click listener is built with this adapter,
 * the bound position and that row's data.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.utils.MyViewHolder;

import java.util.ArrayList;
import java.util.HashSet;

import utils.ListUtils;

import ads2.NativeAdManager;

import app.media.RotateTransformation;


import listeners.ChooseClickListener;
import listeners.DownloadClickListener;
import listeners.ImageClickListener;
import listeners.MoreClickListener;
import listeners.ShareClickListener;

import storysaver.ins.fb.twitter.videodownloader.R;

import kotlin.text.StringsKt;

public final class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Read on every count, type and bind call, so callers that change this list must notify the
     * adapter to keep RecyclerView in step.
     */
    public ArrayList<TaskEntity> datas;
    public OnItemActionListener listener;
    /**
     * Public and read during each bind, so changing it only affects rows that are bound again
     * afterwards.
     */
    public boolean selectable;
    /**
     * Holds adapter positions, not entities, so removing or reordering items in datas needs this
     * set updated to keep the same rows checked.
     */
    public HashSet<Integer> selectedPositions;

    /**
     * Callback shape for row actions, carrying the clicked view, the row position and that row's
     * file data.
     */
    public interface OnItemActionListener {
        void onItemAction(View view, int position, VideoFileData videoFileData);
    }

    /**
     * Keeps the caller's list reference as given and starts with nothing selected.
     */
    public HistoryAdapter(ArrayList<TaskEntity> datas, boolean selectable) {
        this.datas = datas;
        this.selectable = selectable;
        this.selectedPositions = new HashSet<>();
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one placeholder row
        return this.datas.size() == 0 ? 1 : this.datas.size();
    }

    /**
     * The position is ignored: the type depends only on whether the list is empty, so every record
     * row, ad rows included, uses the same record layout.
     */
    @Override
    public int getItemViewType(int position) {
        // 10000: empty placeholder, 10001: download record
        return this.datas.size() == 0 ? 10000 : 10001;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both branches of onCreateViewHolder build a MyViewHolder, so this cast holds for every
        // row.
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        // The placeholder row binds nothing; its layout is shown as inflated.
        if (getItemViewType(position) != 10000) {
            TaskEntity taskEntity = this.datas.get(position);
            // A null VideoFileData is replaced with an empty one so the field reads below never
            // dereference null.
            VideoFileData videoFileData = this.datas.get(position).getVideoFileData();
            if (videoFileData == null) {
                videoFileData = new VideoFileData();
            }
            // Ad rows return early, so none of the record views or listeners below are set for
            // them.
            if (taskEntity.getAdType() == 5) {
                // Ad row: show the native ad container instead of the record content
                RelativeLayout relativeLayout = (RelativeLayout) myViewHolder.itemView.findViewById(R.id.rlItemDownloadRecordAds);
                relativeLayout.setVisibility(0);
                FrameLayout frameLayout = (FrameLayout) myViewHolder.itemView.findViewById(R.id.cvItemDownloadRecordContent);
                frameLayout.setVisibility(8);
                NativeAdManager instance = NativeAdManager.getInstance();
                Context context = myViewHolder.itemView.getContext();
                View view = myViewHolder.itemView;
                instance.showAd(context, (RelativeLayout) view.findViewById(R.id.rlItemDownloadRecordAds));
                return;
            }
            // Both containers are set on every bind because views are recycled; a view last used
            // for an ad row would otherwise keep its record content hidden.
            RelativeLayout relativeLayout2 = (RelativeLayout) myViewHolder.itemView.findViewById(R.id.rlItemDownloadRecordAds);
            relativeLayout2.setVisibility(8);
            FrameLayout frameLayout2 = (FrameLayout) myViewHolder.itemView.findViewById(R.id.cvItemDownloadRecordContent);
            frameLayout2.setVisibility(0);
            TextView textView = (TextView) myViewHolder.itemView.findViewById(R.id.tvItemName);
            textView.setText(videoFileData.name);
            TextView textView2 = (TextView) myViewHolder.itemView.findViewById(R.id.tvItemTime);
            textView2.setText(videoFileData.date);
            TextView textView3 = (TextView) myViewHolder.itemView.findViewById(R.id.tvItemSize);
            textView3.setText(ListUtils.formatSize(videoFileData.size));
            // When type is null, the thumbnail, duration label and play icon are not touched in
            // this bind.
            if (videoFileData.type != null) {
                Uri uri = videoFileData.uri;
                // The uri is preferred over the file path; either way Glide receives a string
                // model.
                String source = uri != null ? String.valueOf(uri) : videoFileData.path;
                String type = videoFileData.type;
                // The prefix checks are case-sensitive (ignoreCase is false), so a type such as
                // "Video/mp4" matches neither branch. Audio gets the same thumbnail, duration and
                // play icon treatment as video.
                if (StringsKt.startsWith(type, "video", false) || StringsKt.startsWith(type, "audio", false)) {
                    View view2 = myViewHolder.itemView;
                    Context context2 = view2.getContext();
                    View view3 = myViewHolder.itemView;
                    ImageView imageView = (ImageView) view3.findViewById(R.id.ivItemHistory);
                    // The brand match ignores case; only on such devices are the target frame,
                    // frame option and rotation transform applied, while other devices use Glide's
                    // default frame.
                    if (StringsKt.equals(Build.BRAND, "google", true)) {
                        // Thumbnail taken from the frame at one second
                        RequestOptions requestOptions = new RequestOptions().set(VideoDecoder.TARGET_FRAME, 1000000L);
                        requestOptions = requestOptions.set(VideoDecoder.FRAME_OPTION, 3);
                        requestOptions = requestOptions.transform(new RotateTransformation(context2));
                        // Disk caching is off, so each bind decodes the bitmap from the source
                        // again; the same default drawable shows while loading and replaces a
                        // failed load.
                        RequestBuilder requestBuilder = Glide.with(context2).asBitmap().load(source);
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestBuilder.centerCrop()).placeholder(R.drawable.icon_videos_default)).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.NONE)).error(R.drawable.icon_videos_default)).into(imageView);
                    } else {
                        RequestBuilder requestBuilder = Glide.with(context2).asBitmap().load(source);
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestBuilder.centerCrop()).placeholder(R.drawable.icon_videos_default)).error(R.drawable.icon_videos_default)).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
                    }
                    View view4 = myViewHolder.itemView;
                    TextView textView4 = (TextView) view4.findViewById(R.id.tvItemDuration);
                    // Shown first, then hidden again in the else branch when the duration is not
                    // positive.
                    textView4.setVisibility(0);
                    if (videoFileData.duration > 0) {
                        View view5 = myViewHolder.itemView;
                        TextView textView5 = (TextView) view5.findViewById(R.id.tvItemDuration);
                        textView5.setVisibility(0);
                        View view6 = myViewHolder.itemView;
                        TextView textView6 = (TextView) view6.findViewById(R.id.tvItemDuration);
                        // Format as [HH:]MM:SS
                        long seconds = videoFileData.duration / 1000;
                        StringBuilder hoursPart = new StringBuilder("");
                        long hours = seconds / 3600;
                        // Ten hours or more print unpadded, so 36000 s gives "10:00:00", and
                        // values past 99 hours keep all their digits.
                        hoursPart.append(hours >= 10 ? hours + ":" : hours > 0 ? "0" + hours + ":" : "");
                        StringBuilder minutesPart = new StringBuilder(hoursPart.toString());
                        long minutes = (seconds % 3600) / 60;
                        minutesPart.append(minutes >= 10 ? String.valueOf(minutes) : "0" + minutes);
                        StringBuilder secondsPart = new StringBuilder(minutesPart.toString() + ":");
                        long secs = seconds % 60;
                        secondsPart.append(secs >= 10 ? String.valueOf(secs) : "0" + secs);
                        textView6.setText(secondsPart.toString());
                    } else {
                        View view7 = myViewHolder.itemView;
                        TextView textView7 = (TextView) view7.findViewById(R.id.tvItemDuration);
                        textView7.setVisibility(8);
                    }
                    // The play icon is shown for video and audio rows only; image rows hide it.
                    View view8 = myViewHolder.itemView;
                    ImageView imageView2 = (ImageView) view8.findViewById(R.id.ivItemHistoryPlay);
                    imageView2.setVisibility(0);
                } else if (StringsKt.startsWith(type, "image", false)) {
                    View view9 = myViewHolder.itemView;
                    RequestBuilder imageRequest = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(view9.getContext()).load(source).diskCacheStrategy(DiskCacheStrategy.NONE)).error(R.drawable.icon_videos_default)).placeholder(R.drawable.icon_videos_default);
                    View view10 = myViewHolder.itemView;
                    imageRequest.into((ImageView) view10.findViewById(R.id.ivItemHistory));
                    View view11 = myViewHolder.itemView;
                    TextView textView8 = (TextView) view11.findViewById(R.id.tvItemDuration);
                    textView8.setVisibility(8);
                    View view12 = myViewHolder.itemView;
                    ImageView imageView3 = (ImageView) view12.findViewById(R.id.ivItemHistoryPlay);
                    imageView3.setVisibility(8);
                }
            }
            // downloadType 1 hides the download button and cover and swaps the play icon. Other
            // values show the download button again.
            if (videoFileData.downloadType == 1) {
                RelativeLayout relativeLayout3 = (RelativeLayout) myViewHolder.itemView.findViewById(R.id.llItemDownload);
                relativeLayout3.setVisibility(8);
                ((ImageView) myViewHolder.itemView.findViewById(R.id.ivItemHistoryPlay)).setImageResource(R.drawable.ic_history_play);
                ImageView imageView4 = (ImageView) myViewHolder.itemView.findViewById(R.id.ivItemHistoryCover);
                imageView4.setVisibility(8);
            } else {
                // Only the download button is set visible here; the cover and play icon image
                // changed in the downloadType 1 branch are not set again in this branch.
                myViewHolder.itemView.findViewById(R.id.llItemDownload).setVisibility(0);
            }
            // Selection mode: the checkbox replaces share and more, and both the cover overlay and
            // the check state follow whether this position is in selectedPositions.
            if (this.selectable) {
                CheckBox checkBox = (CheckBox) myViewHolder.itemView.findViewById(R.id.cbChoose);
                checkBox.setVisibility(0);
                RelativeLayout relativeLayout4 = (RelativeLayout) myViewHolder.itemView.findViewById(R.id.llItemShare);
                relativeLayout4.setVisibility(8);
                RelativeLayout relativeLayout5 = (RelativeLayout) myViewHolder.itemView.findViewById(R.id.llItemMore);
                relativeLayout5.setVisibility(8);
                RelativeLayout relativeLayout6 = (RelativeLayout) myViewHolder.itemView.findViewById(R.id.rlItemCover);
                relativeLayout6.setVisibility(this.selectedPositions.contains(Integer.valueOf(position)) ? 0 : 8);
                CheckBox checkBox2 = (CheckBox) myViewHolder.itemView.findViewById(R.id.cbChoose);
                checkBox2.setChecked(this.selectedPositions.contains(Integer.valueOf(position)));
            } else {
                CheckBox checkBox3 = (CheckBox) myViewHolder.itemView.findViewById(R.id.cbChoose);
                checkBox3.setVisibility(8);
                RelativeLayout relativeLayout7 = (RelativeLayout) myViewHolder.itemView.findViewById(R.id.llItemShare);
                relativeLayout7.setVisibility(0);
                RelativeLayout relativeLayout8 = (RelativeLayout) myViewHolder.itemView.findViewById(R.id.llItemMore);
                relativeLayout8.setVisibility(0);
                RelativeLayout relativeLayout9 = (RelativeLayout) myViewHolder.itemView.findViewById(R.id.rlItemCover);
                relativeLayout9.setVisibility(8);
            }
            ((RelativeLayout) myViewHolder.itemView.findViewById(R.id.llItemShare)).setOnClickListener(new ShareClickListener(this, position, videoFileData));
            ((RelativeLayout) myViewHolder.itemView.findViewById(R.id.llItemMore)).setOnClickListener(new MoreClickListener(this, position, videoFileData));
            ((RelativeLayout) myViewHolder.itemView.findViewById(R.id.rlItemHistoryImage)).setOnClickListener(new ImageClickListener(this, position, videoFileData));
            ((RelativeLayout) myViewHolder.itemView.findViewById(R.id.llItemDownload)).setOnClickListener(new DownloadClickListener(this, position, videoFileData));
            ((CheckBox) myViewHolder.itemView.findViewById(R.id.cbChoose)).setOnClickListener(new ChooseClickListener(this, position, myViewHolder));
        }
    }

    /**
     * Views are inflated with attachToRoot false because RecyclerView attaches them itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder;
        if (viewType == 10000) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_empty, parent, false);
            myViewHolder = new MyViewHolder(inflate);
        } else {
            View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_record, parent, false);
            myViewHolder = new MyViewHolder(inflate2);
        }
        return myViewHolder;
    }
}

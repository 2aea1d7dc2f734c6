/*
 * Shows saved media files in a RecyclerView, one row per PostEntity whose label is read as a file
 * path, or a single placeholder row when the list is empty. getItemCount and getItemViewType agree
 * on that placeholder: an empty list reports one item of type 10000, which onCreateViewHolder
 * inflates as the empty layout and onBindViewHolder leaves untouched. Filled rows are bound by
 * reading file metadata through VideoFileReader, then showing name, date, size and, for video or
 * audio, a duration. The thumbnail is loaded with Glide, and click listeners that receive this
 * adapter and the row position are attached.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.utils.MyViewHolder;

import java.io.File;
import java.util.ArrayList;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.download2.PostEntity;

import utils.ListUtils;

import app.media.TimeFormatUtils;
import app.media.VideoFileReader;

import listener.SafeItemClickListener;
import listeners.MaxTaskItemClickListener;

public final class SafeListAdapter extends BaseAdapter {

    /**
     * Backing list, stored by reference from the constructor; the row count follows its size at
     * each call, so the caller's changes appear once the adapter is notified.
     */
    public final ArrayList<PostEntity> dataList;

    /**
     * Not assigned in this class; it is public so other code can set it.
     */
    public BaseAdapter.ItemDataClickListener<VideoFileData> listener;


    public SafeListAdapter(ArrayList<PostEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the placeholder; otherwise there is one row per
        // entry, so three entries give three rows.
        return dataList.size() == 0 ? 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on position, so all rows share
        // one type: 10000 for the placeholder, 10001 for media rows.
        return dataList.size() == 0 ? 10000 : 10001;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (getItemViewType(position) != 10000) {

            PostEntity item = dataList.get(position);
            // The file's metadata is read again on every bind, with true passed as the reader's
            // second argument.
            VideoFileData fileData = VideoFileReader.INSTANCE.createVideoFileData(new File(item.label), true);

            // Matching is case-sensitive (ignoreCase is false). A type containing video or audio
            // shows the play icon and duration, and one containing image hides both. A null or
            // other type runs neither branch, so both views keep the visibility the recycled row
            // last had.
            if (fileData.type != null && (kotlin.text.StringsKt.contains(fileData.type, "video", false)
                            || kotlin.text.StringsKt.contains(fileData.type, "audio", false))) {

                ImageView ivItemSafeListPlay = (ImageView) holder.itemView
                        .findViewById(R.id.ivItemSafeListPlay);
                ivItemSafeListPlay.setVisibility(View.VISIBLE);
                TextView tvItemSafeListDuration = (TextView) holder.itemView
                        .findViewById(R.id.tvItemSafeListDuration);
                tvItemSafeListDuration.setVisibility(View.VISIBLE);
                tvItemSafeListDuration.setText(TimeFormatUtils.formatDuration(fileData.duration));
            } else if (fileData.type != null && kotlin.text.StringsKt.contains(fileData.type, "image", false)) {
                ImageView ivItemSafeListPlay = (ImageView) holder.itemView
                        .findViewById(R.id.ivItemSafeListPlay);
                ivItemSafeListPlay.setVisibility(View.GONE);
                TextView tvItemSafeListDuration = (TextView) holder.itemView
                        .findViewById(R.id.tvItemSafeListDuration);
                tvItemSafeListDuration.setVisibility(View.GONE);
            }
            RobotoRegularTextView tvItemSafeListName = (RobotoRegularTextView) holder.itemView
                    .findViewById(R.id.tvItemSafeListName);
            tvItemSafeListName.setText(fileData.name);
            RobotoRegularTextView tvItemSafeListDate = (RobotoRegularTextView) holder.itemView
                    .findViewById(R.id.tvItemSafeListDate);
            tvItemSafeListDate.setText(fileData.date);
            RobotoRegularTextView tvItemSafeListSize = (RobotoRegularTextView) holder.itemView
                    .findViewById(R.id.tvItemSafeListSize);
            tvItemSafeListSize.setText(ListUtils.formatSize(fileData.size));

            // Glide decodes the file itself as the thumbnail, showing the default video icon while
            // it loads and if decoding fails.
            Glide.with(holder.itemView.getContext()).asDrawable()
                    .load(new File(item.label))
                    .placeholder(R.drawable.icon_videos_default)
                    .error(R.drawable.icon_videos_default)
                    .into((ImageView) holder.itemView.findViewById(R.id.ivItemSafeList));

            ImageView ivItemSafeList = (ImageView) holder.itemView
                    .findViewById(R.id.ivItemSafeList);
            // The thumbnail and the play icon get separate listeners built from the same position
            // and file data, while the more button gets a listener carrying only the position.
            ivItemSafeList.setOnClickListener(new SafeItemClickListener(this, position, fileData));
            ImageView ivItemSafeListPlay = (ImageView) holder.itemView
                    .findViewById(R.id.ivItemSafeListPlay);
            ivItemSafeListPlay.setOnClickListener(new SafeItemClickListener(this, position, fileData));
            TextView tvItemSafeListMore = (TextView) holder.itemView.findViewById(R.id.tvItemSafeListMore);
            tvItemSafeListMore.setOnClickListener(new MaxTaskItemClickListener(this, position));
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10000 is the type getItemViewType returns for an empty list; every other type gets the
        // media row layout.
        if (viewType == 10000) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_safe_list_empty, parent, false));
        }
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_safe_list, parent, false));
    }
}

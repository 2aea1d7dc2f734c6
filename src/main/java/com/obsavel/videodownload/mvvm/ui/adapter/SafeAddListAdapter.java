/*
 * Shows a list of TaskEntity rows in item_safe_add views, each drawn from the VideoFileData its
 * entity wraps. A row has a thumbnail, name, date and a checkbox mirroring isChecked, plus a play
 * icon and duration for video or audio. onCreateViewHolder inflates the row, and onBindViewHolder
 * fills it by position from taskList. Each bind also attaches a SafeAddCheckClickListener built
 * from this adapter, the item and that position.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.utils.MyViewHolder;

import java.util.ArrayList;
import java.util.HashSet;

import listener.SafeAddCheckClickListener;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.media.TimeFormatUtils;

import kotlin.text.StringsKt;

public final class SafeAddListAdapter extends BaseAdapter {
    /**
     * Starts empty for each adapter. The checkbox drawn on bind comes from each item's isChecked,
     * not from this set.
     */
    public HashSet<Integer> checkedPositions;

    /**
     * Holds the caller's list reference, so getItemCount and binding follow any later changes made
     * to that list.
     */
    public final ArrayList<TaskEntity> taskList;

    public SafeAddListAdapter(ArrayList<TaskEntity> dataList) {
        super();
        this.taskList = dataList;
        this.checkedPositions = new HashSet<>();
    }

    @Override
	public int getItemCount() {
        return this.taskList.size();
    }

    @Override
	public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        VideoFileData videoFileData = this.taskList.get(i).getVideoFileData();
        String str = videoFileData.type;
        // A null type, or one starting with none of "video", "audio" or "image", changes neither
        // the play icon nor the duration label.
        if (str != null) {
            String str2 = videoFileData.type;
            if (StringsKt.startsWith(str, "video", false) || StringsKt.startsWith(str2, "audio", false)) {
                View view8 = myViewHolder.itemView;
                ImageView imageView2 = (ImageView) view8.findViewById(R.id.ivItemSafeAddPlay);
                imageView2.setVisibility(0);
                View view9 = myViewHolder.itemView;
                TextView textView2 = (TextView) view9.findViewById(R.id.tvItemSafeAddDuration);
                textView2.setVisibility(0);
                View view10 = myViewHolder.itemView;
                TextView textView3 = (TextView) view10.findViewById(R.id.tvItemSafeAddDuration);
                // There is no lookup for a missing duration here; a value of 0 is formatted as it
                // stands.
                textView3.setText(TimeFormatUtils.formatDuration(videoFileData.duration));
            } else {
                String str3 = videoFileData.type;
                if (StringsKt.startsWith(str3, "image", false)) {
                    View view = myViewHolder.itemView;
                    ImageView imageView = (ImageView) view.findViewById(R.id.ivItemSafeAddPlay);
                    imageView.setVisibility(8);
                    View view2 = myViewHolder.itemView;
                    TextView textView = (TextView) view2.findViewById(R.id.tvItemSafeAddDuration);
                    textView.setVisibility(8);
                }
            }
        }
        View view3 = myViewHolder.itemView;
        CheckBox checkBox = (CheckBox) view3.findViewById(R.id.cbItemSafeAddChoose);
        // The checkbox reflects the item's isChecked only as of the latest bind.
        checkBox.setChecked(videoFileData.isChecked);
        View view4 = myViewHolder.itemView;
        RobotoRegularTextView robotoRegularTextView = (RobotoRegularTextView) view4.findViewById(R.id.tvItemSafeAddName);
        robotoRegularTextView.setText(videoFileData.name);
        View view5 = myViewHolder.itemView;
        RobotoRegularTextView robotoRegularTextView2 = (RobotoRegularTextView) view5.findViewById(R.id.tvItemSafeAddDate);
        robotoRegularTextView2.setText(videoFileData.date);
        // Load from the content uri when there is one, else from the file path
        Uri uri = videoFileData.uri;
        // A content uri takes precedence: an item with one loads uri.toString(), and with uri null
        // it loads the file path.
        String source = uri != null ? uri.toString() : videoFileData.path;
        View view6 = myViewHolder.itemView;
        Glide.with(view6.getContext()).load(source).error(R.drawable.icon_videos_default).placeholder(R.drawable.icon_videos_default).into((ImageView) myViewHolder.itemView.findViewById(R.id.ivItemSafeAdd));
        View view7 = myViewHolder.itemView;
        ((CheckBox) view7.findViewById(R.id.cbItemSafeAddChoose)).setOnClickListener(new SafeAddCheckClickListener(this, videoFileData, i));
    }

    @Override 
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false, so the RecyclerView adds the row itself while the parent still
        // supplies its layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_safe_add, viewGroup, false);
        return new MyViewHolder(inflate);
    }
}

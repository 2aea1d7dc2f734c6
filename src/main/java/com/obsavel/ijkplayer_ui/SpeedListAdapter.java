/*
 * Shows one RecyclerView row per SpeedData entry, with the entry's name and a selected state on
 * the row whose value equals selectedSpeed. Each bound row gets a SpeedItemClickListener that is
 * given this adapter, the row's data and its position, so the listener can reach selectedSpeed and
 * playerHandle.
 */
package com.obsavel.ijkplayer_ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.PlayerHandle;
import app.player.ui.SpeedItemClickListener;

import com.obsavel.ijkplayer_ui.bean.SpeedData;
import com.obsavel.videodownload.utils.MyViewHolder;

import java.util.ArrayList;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class SpeedListAdapter extends RecyclerView.Adapter<MyViewHolder> {

    public PlayerHandle playerHandle;
    public float selectedSpeed;

    /**
     * Holds the caller's list by reference rather than a copy, so getItemCount reads the caller's
     * current size and rows must be re-bound after that list changes.
     */
    public final ArrayList<SpeedData> dataList;

    public SpeedListAdapter(ArrayList<SpeedData> arrayList, float f) {
        dataList = arrayList;
        this.selectedSpeed = f;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Object speed = dataList.get(position);
        SpeedData data = (SpeedData) speed;
        TextView tvSpeedName = holder.itemView.findViewById(R.id.tvSpeedName);
        tvSpeedName.setText(data.getName());
        TextView tvSpeedChoose = holder.itemView.findViewById(R.id.tvSpeedChoose);
        // This is an exact float comparison, so only a value equal to selectedSpeed is marked, for
        // example 1.5f against 1.5f. If no entry matches, no row looks selected.
        tvSpeedChoose.setSelected(data.getValue() == selectedSpeed);
        holder.itemView.setOnClickListener(new SpeedItemClickListener(this, data, position));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_speed, viewGroup, false);
        return new MyViewHolder(inflate);
    }
}

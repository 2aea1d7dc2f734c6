package com.obsavel.videodownload.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain holder of one list row; the adapters look the row's views up through itemView.
 */
public class MyViewHolder extends RecyclerView.ViewHolder {

    public MyViewHolder(View view) {
        super(view);
    }
}

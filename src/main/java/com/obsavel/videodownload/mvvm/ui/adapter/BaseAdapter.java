/*
 * Declares the RecyclerView adapter base on MyViewHolder, plus callbacks for row clicks by
 * position and for child-view clicks that also receive the item.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.videodownload.utils.MyViewHolder;

public abstract class BaseAdapter extends RecyclerView.Adapter<MyViewHolder> {
    public ItemClickListener itemClickListener;


    public interface ItemClickListener {
        void onItemClick(int position,View view);
    }

    public interface ItemDataClickListener<T> {
        void onItemChildClick(int position, T item, View view);
    }
}

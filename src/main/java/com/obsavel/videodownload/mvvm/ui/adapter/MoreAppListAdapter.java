/*
 * Shows NativeAd entries as "more app" rows. Each row gets the ad's name and description in two
 * text views, registers the whole row view with the ad, and loads the ad's icon URL into an image
 * view through Glide.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.enjoy.ads.NativeAd;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.utils.MyViewHolder;

import java.util.ArrayList;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class MoreAppListAdapter extends RecyclerView.Adapter {
   /**
    * Public and held by reference, so replacing or editing it needs a notify call before the list
    * redraws.
    */
   public ArrayList<NativeAd> adList;

   public MoreAppListAdapter(ArrayList<NativeAd> dataList) {
      super();
      this.adList = dataList;
   }

   @Override
   public int getItemCount() {
      return this.adList.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      MyViewHolder viewHolder = (MyViewHolder)holder;
      Object item = this.adList.get(position);
      NativeAd ad = (NativeAd)item;
      TextView textView = (RobotoRegularTextView)viewHolder.itemView.findViewById(R.id.tvItemMoreAppName);
      textView.setText((CharSequence)ad.getName());
      textView = (RobotoRegularTextView)viewHolder.itemView.findViewById(R.id.tvItemMoreAppDes);
      textView.setText((CharSequence)ad.getDescription());
      // The whole row view is passed to the ad, not only the icon or text.
      ad.registerView(viewHolder.itemView);
      // Glide is tied to the row's context here, unlike the view-bound request in the story
      // adapter.
      RequestBuilder<Drawable> requestBuilder = Glide.with(viewHolder.itemView.getContext()).load(ad.getIconUrl());
      View itemView = viewHolder.itemView;
      requestBuilder.into((ImageView)itemView.findViewById(R.id.ivItemMoreApp));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_app, parent, false);
      // Every view type inflates the same item_more_app layout.
      return (RecyclerView.ViewHolder)(new MyViewHolder(view));
   }
}

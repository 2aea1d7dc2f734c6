/*
 * Binds each saved story edge to an item_user_feed row. The time label is hidden, and a selection
 * checkbox is shown and synced with the item only while selectMode is on. A type icon marks the
 * row as video or photo, and the node's display image is loaded with Glide. selectMode is a public
 * field read on every bind, so a caller that changes it must trigger a rebind for rows to follow.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.SaveBeanEdge;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class InsStorySaveAdapter extends BaseQuickAdapter<SaveBeanEdge, BaseViewHolder> {
   /**
    * Read in convert on every bind. While false, binding also sets the item's selected flag to
    * false, so turning it off and rebinding drops every selection held in the data.
    */
   public boolean selectMode;

   public InsStorySaveAdapter(List<SaveBeanEdge> data, boolean selectMode) {
      super(R.layout.item_user_feed,data);
      this.selectMode = selectMode;
   }

   @Override
   public void convert(BaseViewHolder helper, SaveBeanEdge item) {
      TextView timeView = (RobotoRegularTextView)helper.itemView.findViewById(R.id.tvItemTime);
      // The time label is hidden for every row in this list, whatever the mode.
      timeView.setVisibility(View.GONE);

      CheckBox selectBox;
      if (selectMode) {
         selectBox = (AppCompatCheckBox)helper.itemView.findViewById(R.id.cbItemUserDynamicSelect);
         selectBox.setVisibility(View.VISIBLE);
         selectBox = (AppCompatCheckBox)helper.itemView.findViewById(R.id.cbItemUserDynamicSelect);
         selectBox.setChecked(item.isSelected());
      } else {
         // Outside selection mode any leftover selection is cleared
         item.setSelected(false);
         selectBox = (AppCompatCheckBox)helper.itemView.findViewById(R.id.cbItemUserDynamicSelect);
         selectBox.setChecked(false);
         selectBox = (AppCompatCheckBox)helper.itemView.findViewById(R.id.cbItemUserDynamicSelect);
         selectBox.setVisibility(View.GONE);
      }

      // Both branches below make the type icon visible, so video and photo rows differ only in the
      // drawable they set.
      boolean isVideo = item.getNode().is_video();
      if (isVideo) {
         ImageView typeView = (ImageView)helper.itemView.findViewById(R.id.ivItemUserDynamicType);
         typeView.setVisibility(View.VISIBLE);
      }

      if (isVideo) {
         ((ImageView)helper.itemView.findViewById(R.id.ivItemUserDynamicType)).setImageResource(R.drawable.ic_videos);
      } else if (!isVideo) {
         ImageView typeView = (ImageView)helper.itemView.findViewById(R.id.ivItemUserDynamicType);
         typeView.setVisibility(View.VISIBLE);
         ((ImageView)helper.itemView.findViewById(R.id.ivItemUserDynamicType)).setImageResource(R.drawable.ic_photos);
      }

      // Loads the node's display URL, skipping Glide's memory cache and keeping only the decoded
      // resource in the disk cache.
      RequestBuilder requestBuilder = (RequestBuilder)((RequestBuilder)Glide.with(helper.itemView).load(item.getNode().getDisplay_url()).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
      requestBuilder.into((ImageView)helper.itemView.findViewById(R.id.ivItemUserDynamic));
   }
}

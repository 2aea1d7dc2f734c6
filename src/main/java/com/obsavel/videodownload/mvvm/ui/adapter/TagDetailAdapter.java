/*
 * Binds tag feed entries into item_user_feed rows through BaseQuickAdapter, which calls convert
 * for each item it shows. Each row shows the post date, the display image, a video badge for video
 * posts and, when the public selectable flag is set, a checkbox. convert reads that flag on every
 * bind, so changing it and refreshing the adapter switches selection mode. Implementing
 * LoadMoreModule lets the library attach its load-more support to this adapter.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.TagDetailNodeEdge;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.media.DebugConfig;

import app.ad.Logger;

public final class TagDetailAdapter extends BaseQuickAdapter implements LoadMoreModule {

    public boolean selectable;

    @Override
    public void convert(final BaseViewHolder helper, Object item) {
        TagDetailNodeEdge nodeEdge = (TagDetailNodeEdge) item;


        // The timestamp is in seconds and Date needs milliseconds, so 60 becomes 60000;
        // multiplying by a long keeps the product in long arithmetic.
        long time = nodeEdge.getNode().getTaken_at_timestamp() * (long) 1000;
        String pattern = "yyyy/MM/dd";
        String timeStr;

        try {
            Date date = new Date(time);
            // The formatter uses the default locale and time zone, so the shown day can differ
            // between devices in different zones. Any exception leaves the date text empty and is
            // logged only when DebugConfig.DEBUG is true.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            timeStr = sdf.format(date);
        } catch (Exception e) {
            String errMsg = e.toString();
            if (DebugConfig.DEBUG && errMsg != null) {
                Logger.log(errMsg);
            }
            timeStr = "";
        }
        RobotoRegularTextView tvItemTime = (RobotoRegularTextView) (helper.itemView)
                .findViewById(R.id.tvItemTime);
        tvItemTime.setText(timeStr);


        if (selectable) {
            AppCompatCheckBox cbItemUserDynamicSelect = (AppCompatCheckBox) (helper.itemView)
                    .findViewById(R.id.cbItemUserDynamicSelect);
            cbItemUserDynamicSelect.setVisibility(View.VISIBLE);
            AppCompatCheckBox cbItemUserDynamicSelect2 = (AppCompatCheckBox) (helper.itemView)
                    .findViewById(R.id.cbItemUserDynamicSelect);
            cbItemUserDynamicSelect2.setChecked(nodeEdge.isSelected());
        } else {
            // Outside selection mode the entry's selected flag is cleared in the model, not just
            // hidden, so switching selection back on starts with unchecked rows.
            nodeEdge.setSelected(false);
            AppCompatCheckBox cbItemUserDynamicSelect = (AppCompatCheckBox) (helper.itemView)
                    .findViewById(R.id.cbItemUserDynamicSelect);
            cbItemUserDynamicSelect.setVisibility(View.GONE);
        }
        if (nodeEdge.getNode().is_video()) {
            ImageView ivItemUserDynamicType = (ImageView) helper.itemView
                    .findViewById(R.id.ivItemUserDynamicType);
            ivItemUserDynamicType.setVisibility(View.VISIBLE);
            ((ImageView) helper.itemView.findViewById(R.id.ivItemUserDynamicType))
                    .setImageResource(R.drawable.ic_videos);
        } else {
            ImageView ivItemUserDynamicType = (ImageView) helper.itemView
                    .findViewById(R.id.ivItemUserDynamicType);
            ivItemUserDynamicType.setVisibility(View.GONE);
        }
        // The memory cache is skipped, while the decoded image is kept in the disk cache, so a row
        // shown again reloads from disk.
        Glide.with(helper.itemView)
                .load(nodeEdge.getNode().getDisplay_url())
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .into((ImageView) helper.itemView.findViewById(R.id.ivItemUserDynamic));

    }

    public TagDetailAdapter(List<TagDetailNodeEdge> list, boolean selectable1) {
        // The raw List cast matches the untyped BaseQuickAdapter superclass; the list is handed
        // over as the adapter's data.
        super(R.layout.item_user_feed, (List) list);

        selectable = selectable1;
    }
}

/*
 * Opens TagDetailActivity for a tapped hashtag in TagsFragment's list, passing the item's
 * HashTagDetail in a Bundle under "key_tag_detail", and then logs an analytics event.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import analytics.Analytics;
import app.subtitle.AppInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsavel.videodownload.mvvm.model.bean.HashTagDetail;
import com.obsavel.videodownload.mvvm.model.bean.Hashtag;
import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.TagsFragment;

public final class TagItemClickListener implements OnItemClickListener {
    public final TagsFragment fragment;

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        Object item = baseQuickAdapter.getItemOrNull(i);
        // A null item or one that is not a Hashtag is ignored, with no activity started and no
        // event logged.
        if (item != null && (item instanceof Hashtag)) {
            HashTagDetail hashtag = ((Hashtag) item).getHashtag();
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_tag_detail", hashtag);
            AppInfo.startActivity(this.fragment.getContext(), TagDetailActivity.class, bundle);
            Analytics.getInstance(this.fragment.getContext()).logEvent("SEARCH_CLICK_ONE_LABEL", "搜索点击1个标签");
        }
    }

    public TagItemClickListener(TagsFragment tagsFragment) {
        this.fragment = tagsFragment;
    }
}

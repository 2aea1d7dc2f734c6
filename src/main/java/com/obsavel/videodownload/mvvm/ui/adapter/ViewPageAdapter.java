/*
 * Feeds a fixed list of ready-made views to a ViewPager. Each page is the view itself: it is added
 * to the container on instantiate, returned as its own key, matched by equality and removed on
 * destroy. The page count follows the list size.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public final class ViewPageAdapter extends PagerAdapter {
    public List<? extends View> views;

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.views.get(position));
        return this.views.get(position);
    }

    public ViewPageAdapter(List<? extends View> views) {
        this.views = views;
    }
}

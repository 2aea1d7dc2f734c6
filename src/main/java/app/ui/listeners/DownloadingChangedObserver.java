/*
 * Mirrors the observed list of in-progress downloads into the fragment's datas, may put an ad
 * entry first, and then redraws the list. datas is cleared and refilled on each change, so
 * anything else added to it is lost.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.vip.AdAvailabilityChecker;
import app.ads.loader.MixedAdLoaderThird;
import app.download2.DownloadEntity;

import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadingFragment;

import java.util.ArrayList;

public final class DownloadingChangedObserver<T> implements Observer {

    public final DownloadingFragment fragment;

    public DownloadingChangedObserver(DownloadingFragment downloadingFragment) {
        this.fragment = downloadingFragment;
    }

    @Override
    public void onChanged(Object allItems) {
        // The observed value is taken to be an ArrayList; any other type fails this cast.
        ArrayList arrayList = (ArrayList) allItems;
        this.fragment.datas.clear();
        this.fragment.datas.addAll(arrayList);
        // Prepend an ad entry when ads are shown
        if (!AdAvailabilityChecker.isAdFree(this.fragment.getContext()) && MixedAdLoaderThird.shouldShowAds()) {
            // The placeholder is a TaskEntity with ad type 5, inserted at index 0, so every real
            // download moves down one position in datas and in the adapter.
            DownloadEntity adEntity = new TaskEntity();
            adEntity.setAdType(5);
            ((ArrayList) this.fragment.datas).add(0, (Object) adEntity);
        }
        RecyclerView.Adapter adapter = this.fragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // isLoaded is reset to false after every delivery, including an empty list.
        this.fragment.isLoaded = false;
    }
}

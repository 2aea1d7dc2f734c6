/*
 * Rotates through AdKeyGroups.fullScreenKeys one key per loadNext call and hands each key,
 * together with this loader, to a DispatchTask posted on the main thread. It uses the same lazy
 * list and failCount limit as the other loaders: after two wraps of index, loadNext stops. Here
 * loadNext never changes index except when it wraps, and currentAdUnitId is exposed as an instance
 * method for looking up the current entry's unit ID.
 */
package app.ads.loader;

import android.content.Context;
import android.os.Handler;

import ads.AdChannel;
import ads.AdKeyGroups;

import com.obsavel.maincomponent.app.VideoDownApplication;

import app.media.DebugConfig;

import java.util.ArrayList;
import java.util.List;

import app.ad.DispatchTask;
import app.ad.Logger;

/**
 * Native-only rotation over AdKeyGroups.fullScreenKeys, with the per-key work delegated to
 * DispatchTask.
 */
public class NativeAdLoader {

    public int index = 0;
    public List<AdChannel> ads;
    public int failCount = 0;
    public Context context = VideoDownApplication.Companion.getAppContext();

    public static volatile NativeAdLoader instance;

    /**
     * Double-checked locking on the class, with instance declared volatile, so concurrent first
     * calls create only one loader.
     */
    public static NativeAdLoader getInstance() {
        if (instance == null) {
            synchronized (NativeAdLoader.class) {
                if (instance == null) instance = new NativeAdLoader();
            }
        }
        return instance;
    }

    /**
     * Fills the list with one AdChannel per full-screen key, with an empty adUnitId, when it is
     * null or has fewer than two entries.
     */
    public final List<AdChannel> getAds() {
        if (ads == null || ads.size() == 0 || ads.size() == 1) {
            if (ads == null) ads = new ArrayList<>();
            for (int i = 0; i < AdKeyGroups.fullScreenKeys.length; i++) {
                AdChannel adChannel = new AdChannel();
                adChannel.adKey = AdKeyGroups.fullScreenKeys[i];
                adChannel.adUnitId = "";
                ads.add(adChannel);
            }
        }
        return ads;
    }

    /**
     * Looks up the entry at index, falling back to entry 0 when index has run past the end.
     */
    public final String currentAdUnitId() {
        return getAds().get(index >= getAds().size() ? 0 : index).adUnitId;
    }

    /**
     * Once the list exists, an index at or past its size increments failCount and restarts at 0; a
     * failCount of 2 ends every later call.
     */
    public void loadNext() {
        if (ads != null) {
            if (index >= ads.size()) {
                failCount++;
                index = 0;
            }
            if (failCount >= 2) return;
        }
        String adKey;
        if (ads == null) {
            if (index >= AdKeyGroups.fullScreenKeys.length) return;
            else adKey = AdKeyGroups.fullScreenKeys[index];
        } else {
            adKey = getAds().get(index).adKey;
        }

        String message = "==========" + adKey;
        if (DebugConfig.debug && message != null) {
            Logger.log(message);
        }

        // loadNext itself never advances index here, so repeated calls keep the same key until
        // index is changed elsewhere.
        new Handler(context.getMainLooper()).post(new DispatchTask(this, adKey));
    }
}

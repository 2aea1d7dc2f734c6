/*
 * Walks AdKeyGroups.appOpenKeys one key per call and hands each chosen key, with this rotator, to
 * a DispatchTask posted on the main looper. A single lazily created instance holds the cursor
 * state in index and failCount. loadNextAd wraps index to 0 and counts a pass each time index runs
 * past the list, stopping once two passes are counted. loadNextAd itself never advances index.
 */
package app.ads.loader;

import android.content.Context;
import android.os.Handler;

import app.ad.DispatchTask;
import app.ad.Logger;

import ads.AdChannel;
import ads.AdKeyGroups;

import com.obsavel.maincomponent.app.VideoDownApplication;

import app.media.DebugConfig;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdRotator {
    public Context context;
    public int failCount;
    public int index;
    /**
     * volatile, so that the double-checked creation in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile InterstitialAdRotator instance;
    public List<AdChannel> adList;

    public InterstitialAdRotator() {
        this.index = 0;
        this.failCount = 0;
        this.context = VideoDownApplication.Companion.getAppContext();
    }

    /**
     * The lock is taken only while instance is still null, and the second check inside it keeps
     * two racing threads from each building an instance.
     */
    public static InterstitialAdRotator getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdRotator.class) {
                if (instance == null) {
                    instance = new InterstitialAdRotator();
                }
            }
        }
        return instance;
    }

    public final List<AdChannel> getAdList() {
        List<AdChannel> list = this.adList;
        // A null, empty or one-entry list gets one channel per appOpenKeys entry appended, each
        // with an empty adId; an existing single entry stays at the front.
        if (list == null || list.size() == 0 || this.adList.size() == 1) {
            if (this.adList == null) {
                this.adList = new ArrayList();
            }
            int i = 0;
            while (true) {
                String[] keys = AdKeyGroups.appOpenKeys;
                if (i >= keys.length) {
                    break;
                }
                AdChannel adChannel = new AdChannel();
                String adName = keys[i];
                adChannel.adName = adName;
                adChannel.adId = "";
                this.adList.add(adChannel);
                i++;
            }
        }
        return this.adList;
    }

    public void loadNextAd() {
        List<AdChannel> list = this.adList;
        if (list != null) {
            // For example, on a 2-entry list, index 2 wraps to 0 and failCount rises to 1;
            // reaching 2 ends all further attempts.
            if (this.index >= list.size()) {
                this.failCount++;
                this.index = 0;
            }
            if (this.failCount >= 2) {
                return;
            }
        }
        String adName = null;
        // Before the list exists, the key is read from appOpenKeys directly, and calls past the
        // last key return without wrapping or counting a pass.
        if (this.adList == null) {
            if (this.index >= AdKeyGroups.appOpenKeys.length) {
                return;
            } else {
                adName = AdKeyGroups.appOpenKeys[this.index];
            }
        } else {
            adName = getAdList().get(this.index).adName;
        }
        String msg = "==========" + adName;
        if (DebugConfig.enabled && msg != null) {
            Logger.log(msg);
        }
        new Handler(this.context.getMainLooper()).post(new DispatchTask(this, adName));
    }
}

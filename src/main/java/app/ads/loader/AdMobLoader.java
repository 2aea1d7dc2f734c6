/*
 * Steps through the splash ad keys one attempt per call, and starts an interstitial load on the
 * main thread for keys that name one of three AdMob tiers. getAdList builds the channel list from
 * AdKeyGroups.splashKeys. loadNextAd picks the key at index, and a task posted to the main looper
 * configures InterstitialAdManager and then advances index. Because index moves only when that
 * task runs, two calls made before it runs pick the same key.
 */
package app.ads.loader;

import android.content.Context;
import android.os.Handler;


import ads.AdChannel;
import ads.AdKeyGroups;
import ads.InterstitialAdManager;
import ads.InterstitialContentCallback;
import ads.InterstitialLoadCallback;

import com.obsavel.maincomponent.app.VideoDownApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载admob广告
 */
public class AdMobLoader {

    /**
     * Stays null until getAdList is first called, and loadNextAd reads either this list or the key
     * array directly depending on whether it exists.
     */
    public List<AdChannel> adList;
    public static AdMobLoader instance;
    public Context context;
    /**
     * Position of the next key to try; the posted task increments it, and loadNextAd resets it to
     * 0 once it runs past the end.
     */
    public int index = 0;
    /**
     * Counts how many times index has run past the end of the list; loadNextAd makes no further
     * attempts once it reaches 2.
     */
    public int failCount = 0;


    public AdMobLoader() {
        context = VideoDownApplication.Companion.getAppContext();
    }


    /**
     * A null, empty or one-entry list gets one channel per splash key appended, each with an empty
     * adId. An existing single entry is kept, so it stays first, ahead of all the keys.
     */
    public List<AdChannel> getAdList() {
        if (adList == null || adList.size() == 0 || adList.size() == 1) {
            if (adList == null) {
                adList = new ArrayList<>();
            }
            for (int i = 0; i < AdKeyGroups.splashKeys.length; i++) {
                AdChannel adChannel = new AdChannel();
                String adName = AdKeyGroups.splashKeys[i];
                adChannel.adName = adName;
                adChannel.adId = "";
                adList.add(adChannel);
            }
        }
        return adList;
    }

    public void loadNextAd() {
        if (adList != null) {
            // For example, with 3 channels an index of 3 wraps to 0 and failCount goes from 0 to
            // 1; the second wrap stops all further attempts.
            if (index >= adList.size()) {
                failCount += 1;
                index = 0;
            }
            if (failCount >= 2) return;
        }
        String adName = null;
        // Before the list exists, keys come straight from splashKeys, and calls past the last key
        // return without wrapping or counting a pass.
        if (adList == null) {
            if (index >= AdKeyGroups.splashKeys.length) {
                return;
            }
            adName = AdKeyGroups.splashKeys[index];
        } else {
            adName = getAdList().get(index).adName;
        }
        String msg = "===adName===" + adName;
        // walks the message in chunks of at most 1998 characters
        for (; msg.length() > 1998; msg = msg.substring(1998)) {}
        final String adKey = adName;
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Keys other than these three load nothing here but still advance index below.
                if (adKey.equals("ADMOB_DEF") || adKey.equals("ADMOB_MID") || adKey.equals("ADMOB_HIGH")) {
                    InterstitialAdManager adManager = InterstitialAdManager.getInstance();
                    // Falls back to the first channel if index has run past the list while the
                    // task was queued; this call also creates the list when loadNextAd ran without
                    // one.
                    String adId = getAdList().get(index >= getAdList().size() ? 0 : index).adId;
                    for (String versionMsg = "==========palcement_id_version="; versionMsg.length() > 1998; versionMsg = versionMsg.substring(1998)) {}
                    adManager.context = context;
                    switch (adKey) {
                        case "ADMOB_DEF":
                        case "ADMOB_MID":
                            adManager.adUnitId = adManager.valueOrDefault(adId, "");
                            break;
                        case "ADMOB_HIGH":
                            adManager.adUnitId = adManager.valueOrDefault(adId, "ca-app-pub-0000000000000000/0000000000");
                            break;
                    }
                    // Context and both callbacks are set before load is called, and each attempt
                    // installs fresh callback objects bound to this key.
                    adManager.contentCallback = new InterstitialContentCallback(adManager);
                    adManager.loadCallback = new InterstitialLoadCallback(adManager, adKey, context);
                    adManager.load(adManager.activity);
                }
                index++;
            }
        });
    }
}

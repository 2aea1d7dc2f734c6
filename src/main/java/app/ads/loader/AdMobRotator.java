/*
 * Cycles through the home ad keys one per call, asking NativeAdManager to load a native ad on the
 * main thread for the three AdMob tier keys. index moves only inside the posted task. Passes over
 * the list are counted in failCount, and attempts stop after two.
 */
package app.ads.loader;

import android.content.Context;
import android.os.Handler;

import app.ad.Logger;

import ads.AdChannel;
import ads.AdKeyGroups;
import ads.NativeAdManager;

import com.obsavel.maincomponent.app.VideoDownApplication;

import app.media.DebugConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * AdMob 轮询加载器
 */
public class AdMobRotator {

    public List<AdChannel> adList;
    public static AdMobRotator instance;
    public Context context;
    public int index = 0;
    public int failCount = 0;


    public AdMobRotator() {
        context = VideoDownApplication.Companion.getAppContext();
    }


    /**
     * A null, empty or one-entry list gets one channel per homeKeys entry appended, each with an
     * empty adId; an existing single entry stays at the front.
     */
    public List<AdChannel> getAdList() {
        if (adList == null || adList.size() == 0 || adList.size() == 1) {
            if (adList == null) {
                adList = new ArrayList<>();
            }
            for (int i = 0; i < AdKeyGroups.homeKeys.length; i++) {
                AdChannel adChannel = new AdChannel();
                String adName = AdKeyGroups.homeKeys[i];
                adChannel.adName = adName;
                adChannel.adId = "";
                adList.add(adChannel);
            }
        }
        return adList;
    }

    public void loadNextAd() {
        if (adList != null) {
            // Running past the end counts one pass and wraps to 0, e.g. index 4 on a 4-entry list
            // becomes 0 and failCount becomes 1.
            if (index >= adList.size()) {
                failCount += 1;
                index = 0;
            }
            if (failCount >= 2) return;
        }
        String adName = null;
        // Without a list, keys come straight from homeKeys, and calls past the last key return
        // without wrapping.
        if (adList == null) {
            if (index >= AdKeyGroups.homeKeys.length) {
                return;
            }
            adName = AdKeyGroups.homeKeys[index];
        } else {
            adName = getAdList().get(index).adName;
        }
        String msg = "==========" + adName;
        if (DebugConfig.enabled && msg != null) {
            Logger.log(msg);
        }
        final String adKey = adName;
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Keys outside the three tiers load nothing but still advance index. The id lookup
                // falls back to the first channel if index has moved past the list in the
                // meantime.
                switch (adKey) {
                    case "ADMOB_DEF":
                    case "ADMOB_MID":
                    case "ADMOB_HIGH":
                        NativeAdManager.getInstance().loadAd2(context, adKey,
                                getAdList().get(index < getAdList().size() ? index : 0).adId);
                }
                index++;
            }
        });
    }
}

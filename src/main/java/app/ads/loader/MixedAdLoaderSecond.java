/*
 * Rotates through AdKeyGroups.homeKeys one key per loadNext call, handing banner tiers to
 * HomeBannerAd and native tiers to HomeNativeAdManager on the main thread. It uses the same lazy
 * list, index and failCount rules as MixedAdLoader. Each load gets the adUnitId of the entry its
 * key came from, resolved by currentAdUnitId.
 */
package app.ads.loader;

import android.content.Context;
import android.os.Handler;

import ads.AdChannel;
import ads.AdKeyGroups;
import ads.HomeBannerAd;
import ads.HomeNativeAdManager;

import com.obsavel.maincomponent.app.VideoDownApplication;

import app.media.DebugConfig;

import java.util.ArrayList;
import java.util.List;

import app.ad.Logger;

public class MixedAdLoaderSecond {

    public int index = 0;
    public List<AdChannel> ads;
    public int failCount = 0;
    public Context context = VideoDownApplication.Companion.getAppContext();

    public static MixedAdLoaderSecond instance;

    /**
     * Creates the shared instance on first use without locking.
     */
    public static MixedAdLoaderSecond getInstance() {
        if (instance == null) instance = new MixedAdLoaderSecond();
        return instance;
    }

    /**
     * Builds one AdChannel per home key, with an empty adUnitId, only while the list is null or
     * holds fewer than two entries.
     */
    public List<AdChannel> getAds() {
        if (ads == null || ads.size() == 0 || ads.size() == 1) {
            if (ads == null) ads = new ArrayList<>();
            for (int i = 0; i < AdKeyGroups.homeKeys.length; i++) {
                AdChannel adChannel = new AdChannel();
                adChannel.adKey = AdKeyGroups.homeKeys[i];
                adChannel.adUnitId = "";
                ads.add(adChannel);
            }
        }
        return ads;
    }

    /**
     * For three keys, indexes 0 to 2 load in turn. Index 3 bumps failCount to 1 and restarts at 0,
     * and the following wrap reaches 2 and ends all loading.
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
        // If getAds has never run, the key array is indexed directly, and an index past its end
        // ends the call.
        if (ads == null) {
            if (index >= AdKeyGroups.homeKeys.length) return;
            else adKey = AdKeyGroups.homeKeys[index];
        } else {
            adKey = getAds().get(index).adKey;
        }

        String message = "==========" + adKey;
        // Logging happens only while DebugConfig.debug is set.
        if (DebugConfig.debug && message != null) {
            Logger.log(message);
        }

        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (adKey) {
                    case "ADMOB_BANNER_HIGH":
                    case "ADMOB_BANNER_DEF":
                    case "ADMOB_BANNER_MID":
                        HomeBannerAd.getInstance().load(context, adKey, currentAdUnitId(MixedAdLoaderSecond.this));
                        break;
                    case "ADMOB_NATIVE_DEF":
                    case "ADMOB_NATIVE_MID":
                    case "ADMOB_NATIVE_HIGH":
                        HomeNativeAdManager.getInstance().load(context, adKey, currentAdUnitId(MixedAdLoaderSecond.this));
                        break;
                    default:
                        break;
                }
                // index moves on only after the load call is made on the main thread, whether or
                // not the key matched a case.
                index++;
            }
        });
    }

    /**
     * An out-of-range index maps to entry 0, so this never throws for a non-empty list.
     */
    public static String currentAdUnitId(MixedAdLoaderSecond loader) {
        return loader.getAds().get(loader.index >= loader.getAds().size() ? 0 : loader.index).adUnitId;
    }
}

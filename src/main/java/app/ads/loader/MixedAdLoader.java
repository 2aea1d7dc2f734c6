/*
 * Rotates through AdKeyGroups.nativeKeys one key per loadNext call, sending banner tier keys to
 * BannerAdManager.init and native tier keys to NativeAdManager.loadAd2 on the main thread. Both
 * receive the unit ID chosen by currentAdUnitId. The list is built lazily, index advances only
 * inside the posted Runnable, and failCount stops loading after the list has been run through
 * twice.
 */
package app.ads.loader;

import android.content.Context;
import android.os.Handler;

import ads.AdChannel;
import ads.AdKeyGroups;
import ads.BannerAdManager;
import ads.NativeAdManager;

import com.obsavel.maincomponent.app.VideoDownApplication;

import app.media.DebugConfig;

import java.util.ArrayList;
import java.util.List;

import app.ad.Logger;

public class MixedAdLoader {

    public int index = 0;
    public List<AdChannel> ads;
    public int failCount = 0;
    public Context context = VideoDownApplication.Companion.getAppContext();

    public static MixedAdLoader instance;

    /**
     * Lazily creates the shared loader; the check is unsynchronized, so creation relies on calls
     * coming from one thread.
     */
    public static MixedAdLoader getInstance() {
        if (instance == null) instance = new MixedAdLoader();
        return instance;
    }

    /**
     * Appends one AdChannel per native key, each with an empty adUnitId, when the list is null or
     * shorter than two entries.
     */
    public List<AdChannel> getAds() {
        if (ads == null || ads.size() == 0 || ads.size() == 1) {
            if (ads == null) ads = new ArrayList<>();
            for (int i = 0; i < AdKeyGroups.nativeKeys.length; i++) {
                AdChannel adChannel = new AdChannel();
                adChannel.adKey = AdKeyGroups.nativeKeys[i];
                adChannel.adUnitId = "";
                ads.add(adChannel);
            }
        }
        return ads;
    }

    /**
     * After index passes the last entry, failCount rises and index returns to 0; at failCount 2 no
     * more loads are started.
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
            if (index >= AdKeyGroups.nativeKeys.length) return;
            else adKey = AdKeyGroups.nativeKeys[index];
        } else {
            adKey = getAds().get(index).adKey;
        }

        String message = "==========" + adKey;
        // The key is logged only when debug logging is enabled.
        if (DebugConfig.debug && message != null) {
            Logger.log(message);
        }

        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Keys outside the six listed tiers start no load, but index still advances below.
                switch (adKey) {
                    case "ADMOB_BANNER_HIGH":
                    case "ADMOB_BANNER_DEF":
                    case "ADMOB_BANNER_MID":
                        BannerAdManager.getInstance().init(context, adKey, currentAdUnitId(MixedAdLoader.this));
                        break;
                    case "ADMOB_NATIVE_DEF":
                    case "ADMOB_NATIVE_MID":
                    case "ADMOB_NATIVE_HIGH":
                        NativeAdManager.getInstance().loadAd2(context, adKey, currentAdUnitId(MixedAdLoader.this));
                        break;
                    default:
                        break;
                }
                index++;
            }
        });
    }

    /**
     * Returns the adUnitId of the entry at index, using entry 0 when index is out of range;
     * building the list through getAds means the lookup never sees a null list.
     */
    public static String currentAdUnitId(MixedAdLoader loader) {
        return loader.getAds().get(loader.index >= loader.getAds().size() ? 0 : loader.index).adUnitId;
    }
}

/*
 * Steps through AdKeyGroups.interstitialKeys one key per loadNext call and, on the main thread,
 * configures the shared PlayInterstitialManager for that tier before asking it to load. It keeps
 * the same index, failCount and lazy list rules as AdmobTierLoader: at most two passes once the
 * list exists, and index advanced only inside the posted Runnable. Here the load callback also
 * receives the application context.
 */
package app.ads.loader;

import android.content.Context;
import android.os.Handler;

import ads.AdChannel;
import ads.AdKeyGroups;
import ads.PlayAdLoadCallback;
import ads.PlayAdCallback;
import ads.PlayInterstitialManager;

import com.obsavel.maincomponent.app.VideoDownApplication;

import java.util.ArrayList;
import java.util.List;


/**
 * Same interstitial rotation as AdmobTierLoader, over AdKeyGroups.interstitialKeys,
 * configuring PlayInterstitialManager.
 */
public class AdmobTierLoaderSecond {

    public int index = 0;
    public List<AdChannel> ads;
    /**
     * Incremented each time index runs off the end of the list; at 2, loadNext returns
     * immediately.
     */
    public int failCount = 0;
    public Context context = VideoDownApplication.Companion.getAppContext();

    public static AdmobTierLoaderSecond instance;

    /**
     * Fills the list with one AdChannel per interstitial key, each with an empty adUnitId, only
     * when the list is null or has zero or one entries.
     */
    public List<AdChannel> getAds() {
        if (ads == null || ads.size() == 0 || ads.size() == 1) {
            if (ads == null) ads = new ArrayList<>();
            for (int i = 0; i < AdKeyGroups.interstitialKeys.length; i++) {
                AdChannel adChannel = new AdChannel();
                adChannel.adKey = AdKeyGroups.interstitialKeys[i];
                adChannel.adUnitId = "";
                ads.add(adChannel);
            }
        }
        return ads;
    }

    /**
     * With two keys, calls at index 0 and 1 post loads. At index 2, failCount becomes 1 and index
     * resets to 0. After the second pass, the next wrap makes failCount 2 and stops all further
     * loads.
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
        // Without a built list there is no wrap or failCount; an index past the key array simply
        // ends the call.
        if (ads == null) {
            if (index >= AdKeyGroups.interstitialKeys.length) return;
            else adKey = AdKeyGroups.interstitialKeys[index];
        } else {
            adKey = getAds().get(index).adKey;
        }
        String message = "===adName===1111" + adKey;
        // Cuts the text down in chunks of 1998 characters
        for (; message.length() > 1998; message = message.substring(1998)) {}
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (adKey) {
                    case "ADMOB_DEF":
                    case "ADMOB_MID":
                    case "ADMOB_HIGH": {
                        PlayInterstitialManager manager = PlayInterstitialManager.getInstance();
                        AdmobTierLoaderSecond loader = AdmobTierLoaderSecond.this;
                        Context context = loader.context;
                        // Picks the same entry adKey came from, because index is advanced only at
                        // the end of this Runnable; entry 0 is used if index is out of range.
                        String adUnitId = loader.getAds().get(loader.index >= loader.getAds().size() ? 0 : loader.index).adUnitId;
                        for (String log = "==========palcement_id_version="; log.length() > 1998; log = log.substring(1998)) {}
                        manager.context = context;
                        switch (adKey) {
                            case "ADMOB_DEF":
                                // The DEF and MID tiers pass an empty fallback to firstNonEmpty,
                                // while HIGH passes its own unit ID.
                                manager.adUnitId = manager.firstNonEmpty(adUnitId, "");
                                break;
                            case "ADMOB_MID":
                                manager.adUnitId = manager.firstNonEmpty(adUnitId, "");
                                break;
                            case "ADMOB_HIGH":
                                manager.adUnitId = manager.firstNonEmpty(adUnitId, "YOUR_PLAY_HIGH_AD_UNIT_ID");
                                break;
                            default:
                                break;
                        }
                        manager.fullScreenCallback = new PlayAdCallback(manager);
                        // Unlike the home variant, the load callback also receives the context
                        // captured above.
                        manager.loadCallback = new PlayAdLoadCallback(manager, adKey, context);
                        manager.loadAd(manager.activity);
                        break;
                    }
                    default:
                        break;
                }
                // Advances even for unmatched keys, so the next loadNext call moves to the
                // following entry.
                index++;
            }
        });
    }
}

/*
 * Steps through AdKeyGroups.interstitialKeys one key per loadNext call and, on the main thread,
 * points the shared HomeInterstitialManager at the matching interstitial tier before asking it to
 * load. getAds builds the AdChannel list lazily. index marks the entry to use next, and failCount
 * counts how often the list has been run through. loadNext only reads index, and the posted
 * Runnable advances it, so two calls made before the first post runs both use the same entry.
 */
package app.ads.loader;

import android.content.Context;
import android.os.Handler;

import ads.AdChannel;
import ads.AdKeyGroups;
import ads.HomeInterstitialManager;
import ads.StartupInterstitialCallback;
import ads.StartupInterstitialLoadCallback;

import com.obsavel.maincomponent.app.VideoDownApplication;

import java.util.ArrayList;
import java.util.List;


/**
 * Walks AdKeyGroups.interstitialKeys and configures HomeInterstitialManager for one
 * interstitial tier per loadNext call.
 */
public class AdmobTierLoader {

    public int index = 0;
    public List<AdChannel> ads;
    /**
     * Counts how many times loadNext found index past the end of the list; once it reaches 2,
     * loadNext stops doing anything.
     */
    public int failCount = 0;
    public Context context = VideoDownApplication.Companion.getAppContext();

    public static AdmobTierLoader instance;

    /**
     * Builds one AdChannel per interstitial key, with an empty adUnitId, when the list is missing
     * or holds fewer than two entries; otherwise returns the existing list unchanged.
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
     * With three keys, for example, calls use indexes 0, 1 and 2. At index 3, failCount becomes 1
     * and index wraps to 0 for a second pass. The next wrap sets failCount to 2, and every later
     * call returns at once.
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
        // Before getAds has built the list, the raw key array is read directly, and running past
        // its end just returns without touching failCount.
        if (ads == null) {
            if (index >= AdKeyGroups.interstitialKeys.length) return;
            else adKey = AdKeyGroups.interstitialKeys[index];
        } else {
            adKey = getAds().get(index).adKey;
        }
        String message = "===adName===" + adKey;
        // Cuts the text down in chunks of 1998 characters
        for (; message.length() > 1998; message = message.substring(1998)) {}
        // Posting to the application context's main looper makes the manager setup and loadAd run
        // on the UI thread, whatever thread called loadNext.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (adKey) {
                    case "ADMOB_DEF":
                    case "ADMOB_MID":
                    case "ADMOB_HIGH": {
                        HomeInterstitialManager manager = HomeInterstitialManager.getInstance();
                        AdmobTierLoader loader = AdmobTierLoader.this;
                        Context context = loader.context;
                        // index has not been advanced yet, so this reads the entry adKey came
                        // from; an out-of-range index falls back to entry 0 instead of throwing.
                        String adUnitId = loader.getAds().get(loader.index >= loader.getAds().size() ? 0 : loader.index).adUnitId;
                        for (String log = "==========palcement_id_version="; log.length() > 1998; log = log.substring(1998)) {}
                        manager.context = context;
                        switch (adKey) {
                            case "ADMOB_DEF":
                                // Each tier pairs the entry's adUnitId with its own fallback unit
                                // ID in firstNonEmpty.
                                manager.adUnitId = manager.firstNonEmpty(adUnitId, "YOUR_HOME_DEF_AD_UNIT_ID");
                                break;
                            case "ADMOB_MID":
                                manager.adUnitId = manager.firstNonEmpty(adUnitId, "YOUR_HOME_MID_AD_UNIT_ID");
                                break;
                            case "ADMOB_HIGH":
                                manager.adUnitId = manager.firstNonEmpty(adUnitId, "YOUR_HOME_HIGH_AD_UNIT_ID");
                                break;
                            default:
                                break;
                        }
                        // Both callbacks are replaced before loadAd, so this load reports to
                        // handlers created for the current manager and adKey.
                        manager.fullScreenCallback = new StartupInterstitialCallback(manager);
                        manager.loadCallback = new StartupInterstitialLoadCallback(manager, adKey);
                        manager.loadAd(manager.activity);
                        break;
                    }
                    default:
                        break;
                }
                // Runs for every key, including ones that matched no case, so an unknown key is
                // skipped on the next call instead of repeating forever.
                index++;
            }
        });
    }
}

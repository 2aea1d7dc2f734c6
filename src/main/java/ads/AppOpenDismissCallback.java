/*
 * After an app-open ad is dismissed, this marks the manager as not loaded, drops the used ad and
 * starts loading the next one. Failure to show and the shown event do nothing.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenDismissCallback extends FullScreenContentCallback {

    public final AppOpenAdManager manager;

    public AppOpenDismissCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.setLoaded(false);
        manager.appOpenAd = null;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    @Override
    public void onAdShowedFullScreenContent() {}

}

/*
 * Tracks the startup interstitial's screen lifecycle. Once the ad is shown it clears the manager's
 * loaded flag; once it is closed it clears the flag again and loads the next ad.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class StartupAdCallback extends FullScreenContentCallback {
    public final StartupInterstitialManager manager;

    public StartupAdCallback(StartupInterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // Cleared at show time so the handler cannot show this same ad a second time.
        manager.isLoaded = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdDismissedFullScreenContent() {// Code to be executed when the interstitial ad is closed.
        super.onAdDismissedFullScreenContent();
        manager.isLoaded = false;
        // Needs the isLoaded false set just above, or loadAd would skip the request.
        manager.loadAd(manager.activity);
    }
}

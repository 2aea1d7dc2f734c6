/*
 * Reacts to the play interstitial's full-screen lifecycle. When the ad closes, it marks the
 * manager unloaded, starts loading the next ad and broadcasts a close event on the default
 * EventBus.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.greenrobot.eventbus.EventBus;

import event.AdEventMessage;

public class PlayAdCallback extends FullScreenContentCallback {
    public final PlayInterstitialManager manager;

    public PlayAdCallback(PlayInterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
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
        // Must come before loadAd, which skips the request while the manager is still marked
        // loaded.
        manager.setLoaded(false);

        // Reuses the activity from the manager's last loadAd call.
        manager.loadAd(manager.activity);

        AdEventMessage messageEvent = new AdEventMessage(1001);
        // Subscribers to AdEventMessage code 1001 learn that the ad was closed.
        EventBus.getDefault().post(messageEvent);
    }
}

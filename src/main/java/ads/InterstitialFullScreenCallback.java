/*
 * Keeps the manager's ad cycle going. When the shown ad is dismissed or fails to show, it clears
 * the manager's loaded flag and asks the manager to load another ad.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialFullScreenCallback extends FullScreenContentCallback {

    public final RewardedInterstitialManager manager;
    public final Context context;

    /**
     * The stored context is the one passed to loadAd on every reload, so it must stay valid for as
     * long as this callback is registered.
     */
    public InterstitialFullScreenCallback(RewardedInterstitialManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.setLoaded(false);
        manager.loadAd(this.context);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Failure to show is treated like dismissal: the flag is cleared before reloading, so a
        // failed showing does not leave the slot marked loaded.
        manager.setLoaded(false);
        manager.loadAd(this.context);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}

/*
 * Handles the full-screen lifecycle of an interstitial shown by InterstitialAdManager: after a
 * failed show or a dismissal it clears ready and asks the manager for the next ad.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.greenrobot.eventbus.EventBus;

import event.AdEventMessage;

/**
 * 插屏广告全屏内容回调
 */
public class InterstitialContentCallback extends FullScreenContentCallback {
    public final InterstitialAdManager manager;
    public InterstitialContentCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // ready has to be cleared first, because load returns at once while ready is true.
        manager.ready = false ;
        manager.load(manager.activity);
    }

    /**
     * Called when fullscreen content is dismissed.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        manager.ready = false ;
        manager.load(manager.activity);
        // Code 1004 is posted on the default EventBus after the reload has been requested; a
        // failed show posts nothing.
        EventBus.getDefault().post(new AdEventMessage(1004));
    }

    /**
     * Called when fullscreen content is shown.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }
}

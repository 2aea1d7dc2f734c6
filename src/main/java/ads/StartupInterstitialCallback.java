/*
 * Full-screen callback for HomeInterstitialManager's ad. Only dismissal acts: it clears isLoaded,
 * posts AdEventMessage 1002 and asks the manager to load again. A failed show leaves isLoaded
 * unchanged.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.greenrobot.eventbus.EventBus;

import event.AdEventMessage;

public class StartupInterstitialCallback extends FullScreenContentCallback {
    public final HomeInterstitialManager manager;
    public StartupInterstitialCallback(HomeInterstitialManager manager) {
        this.manager = manager;
    }
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // isLoaded is cleared before the reload is requested; the event is posted before loadAd,
        // the reverse of InterstitialContentCallback's order.
        manager.isLoaded = false;
        EventBus.getDefault().post(new AdEventMessage(1002));
        manager.loadAd(manager.activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }
}

/*
 * After a rewarded ad is dismissed or fails to show, this clears the manager's isLoading flag and
 * calls loadAd with the stored context. Clearing the flag reopens the guard in
 * RewardedAdManager.loadAd. Impression and shown events only pass through to the base class.
 */
package ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedFullScreenCallback extends FullScreenContentCallback {

    public final RewardedAdManager manager;
    public final Context context;

    public RewardedFullScreenCallback(RewardedAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // The flag must be cleared before loadAd runs, or the guard in loadAd would skip the new
        // request.
        manager.setLoading(false);
        manager.loadAd(this.context);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // A failed showing takes the same path as a dismissal, so the next rewarded ad is still
        // requested.
        manager.setLoading(false);
        manager.loadAd(this.context);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }

    }

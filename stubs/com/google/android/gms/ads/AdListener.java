/*
 * Stand-in for Google Play Services Ads (com.google.android.gms.ads), which no registry here serves.
 * Called members only. Nothing is loaded from a network and no ad is ever shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}

/*
 * Stand-in for the maker's ad SDK (com.enjoy.ads), which no registry serves. Called members only.
 * It talks to no server: every load reports "no fill" through the listener the code hands in.
 */
package com.enjoy.ads;

import java.util.List;

public interface IAdListener {
    void onAdLoadSuccess(List<NativeAd> ads);

    void onAdError(AdError adError);

    void onAdShowed();

    void onAdClicked();
}

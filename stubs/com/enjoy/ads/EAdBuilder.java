/*
 * Stand-in for the maker's ad SDK (com.enjoy.ads), which no registry serves. Called members only.
 * It talks to no server: every load reports "no fill" through the listener the code hands in.
 */
package com.enjoy.ads;

import android.content.Context;

public class EAdBuilder {
    final Context context;
    final String placementId;
    final int adType;
    final int count;
    final IAdListener listener;

    public EAdBuilder(Context context, String placementId, int adType, int count, IAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.adType = adType;
        this.count = count;
        this.listener = listener;
    }
}

/*
 * Stand-in for Google Play Services Ads (com.google.android.gms.ads), which no registry here serves.
 * Called members only. Nothing is loaded from a network and no ad is ever shown.
 */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }
}

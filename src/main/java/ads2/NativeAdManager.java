/*
 * Renders a native ad that ads.NativeAdManager has already loaded into a caller's RelativeLayout,
 * and never loads one itself. The entry point is a lazily created singleton, and loadAd only
 * forwards to showAd, so neither method starts a network request. showAd reads the loader's
 * isLoaded flag and nativeAd. If either is missing it hides the container; otherwise it inflates a
 * new NativeAdView, binds its asset views, and replaces the container's children with it.
 */
package ads2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Puts the native ad that ads.NativeAdManager loaded for the download dialog into a container
 * (dialog, list row, cover chooser). Without a loaded ad the container is hidden.
 */
public final class NativeAdManager {
    private static NativeAdManager instance;

    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    public void loadAd(Context context, RelativeLayout container) {
        showAd(context, container);
    }

    public void showAd(Context context, RelativeLayout container) {
        if (container == null) {
            return;
        }
        ads.NativeAdManager loader = ads.NativeAdManager.getInstance();
        NativeAd nativeAd = loader.nativeAd;
        // GONE rather than INVISIBLE, so a placement with no ad takes no space in its parent's
        // layout.
        if (!loader.isLoaded || nativeAd == null) {
            container.setVisibility(View.GONE);
            return;
        }
        // The view is inflated with a null parent, so the container's addView supplies its layout
        // params, and each call builds a new view, so one ad view is never shared between
        // containers.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.item_admob_install_exit, null);
        // Every asset view is registered before setNativeAd, because the Mobile Ads SDK attaches
        // click and impression tracking to the views registered when setNativeAd is called.
        adView.setHeadlineView(adView.findViewById(R.id.tvAdTitle));
        adView.setBodyView(adView.findViewById(R.id.tvAdPaper));
        adView.setIconView(adView.findViewById(R.id.ivAdIcon));
        adView.setMediaView((MediaView) adView.findViewById(R.id.ivAdImage));
        adView.setCallToActionView(adView.findViewById(R.id.btnInstall));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        // Icon and media content are optional on a native ad; when either is absent its view keeps
        // whatever the layout gave it.
        if (nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        if (nativeAd.getMediaContent() != null) {
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }
        adView.setNativeAd(nativeAd);
        // Clearing first means repeated calls on one container leave only the newest ad view in
        // it.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }
}

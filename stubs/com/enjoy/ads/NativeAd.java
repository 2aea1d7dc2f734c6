/*
 * Stand-in for the maker's ad SDK (com.enjoy.ads), which no registry serves. Called members only.
 * It talks to no server: every load reports "no fill" through the listener the code hands in.
 */
package com.enjoy.ads;

import android.view.View;

/** One in-house ad as the SDK hands it out. This stand-in never creates one itself. */
public class NativeAd {
    private String name;
    private String description;
    private String iconUrl;
    private String imageUrl;
    private transient IAdListener iAdListener;

    public NativeAd(String name, String description, String iconUrl, String imageUrl) {
        this.name = name;
        this.description = description;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setiAdListener(IAdListener listener) {
        this.iAdListener = listener;
    }

    /** The view counts as shown once registered; clicks are reported to the listener. */
    public void registerView(View view) {
        if (iAdListener != null) {
            iAdListener.onAdShowed();
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAdListener != null) {
                    iAdListener.onAdClicked();
                }
            }
        });
    }

    public void onDestroy() {
        iAdListener = null;
    }
}

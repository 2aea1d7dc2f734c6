/*
 * Mutable holder for one ad entry: a list of package strings plus a type and a description string,
 * all starting empty rather than null.
 */
package com.obsavel.videodownload.ads.enjoy.bean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class AdInfo {
    @NotNull
    private ArrayList<String> adPackages = new ArrayList();
    @NotNull
    private String adType = "";
    @NotNull
    private String adDes = "";

    /**
     * Returns the stored list itself, so callers that add or remove items change this AdInfo
     * directly.
     */
    @NotNull
    public final ArrayList<String> getAdPackages() {
        return this.adPackages;
    }

    public final void setAdPackages(@NotNull ArrayList<String> adPackages) {
        this.adPackages = adPackages;
    }

    @NotNull
    public final String getAdType() {
        return this.adType;
    }

    public final void setAdType(@NotNull String adType) {
        this.adType = adType;
    }

    @NotNull
    public final String getAdDes() {
        return this.adDes;
    }

    public final void setAdDes(@NotNull String adDes) {
        this.adDes = adDes;
    }
}

/*
 * Plain data holder for one splash ad, carrying identifiers, the image address, a deep link, an
 * optional NativeAd from the ad library and the image size; each field is read and written through
 * its own getter and setter.
 */
package com.obsavel.videodownload.ads.enjoy.bean;

import com.enjoy.ads.NativeAd;

public class SplashImageInfo {

    private int id;

    /**
     * 广告类型
     */
    private int adType;

    /**
     * 广告完整类型
     */
    private String adTypeValue;

    /**
     * 广告图片
     */
    private String imageUrl;

    /**
     * 广告地址
     */
    private String adDeeplink;

    /**
     * 原生广告对象
     */
    private NativeAd nativeAd;

    /**
     * 广告图片宽度
     */
    private int width;
    /**
     * 广告图片高度
     */
    private int height;

    /**
     * Sets both image dimensions in one call; the constructors never set them, so they read 0
     * until this or the single setters run.
     */
    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }



    public int getId() {
        return id;
    }

    public int getAdType() {
        return adType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdDeeplink() {
        return adDeeplink;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public String getAdTypeValue() {
        return adTypeValue;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAdDeeplink(String adDeeplink) {
        this.adDeeplink = adDeeplink;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setAdTypeValue(String adTypeValue) {
        this.adTypeValue = adTypeValue;
    }

    /**
     * Note the argument order: adTypeValue comes before imageUrl and adDeeplink; width, height and
     * nativeAd are left at 0 and null.
     */
    public SplashImageInfo(int id, int adType, String adTypeValue,String imageUrl, String adDeeplink) {
        this.id = id;
        this.adType = adType;
        this.imageUrl = imageUrl;
        this.adDeeplink = adDeeplink;
        this.adTypeValue = adTypeValue;
    }

    /**
     * Leaves every int at 0 and every reference null until the setters fill them.
     */
    public SplashImageInfo() {
    }
}

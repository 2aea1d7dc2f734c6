package com.obsavel.videodownload.mvvm.model.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import ads.AdChannel;

/**
 * Reply of "/shuffleClient/getShuffleInfo.htm": the ad switches and daily limits, the start-screen
 * channels, and the subscription SKUs. The raw reply is stored as "appAdChannel" and read back with
 * Gson, so the field names are the server's.
 */
public class ShuffleAdResponse {
    private int ad_inter_time;
    private int ad_inter_time_number;
    private int ad_open_time;
    private int ad_open_time_number;
    private int incentive_ad_status;
    private List<AdChannel> startScreenAccSuportAdChannelsList;
    private String ordinaryWeek;
    private String ordinaryMonth;

    /**
     * Null for an empty reply. Each channel's name and id are also set under the names the
     * loaders read.
     */
    public static ShuffleAdResponse parseShuffleInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ShuffleAdResponse response = new Gson().fromJson(json, ShuffleAdResponse.class);
        if (response != null && response.startScreenAccSuportAdChannelsList != null) {
            for (AdChannel channel : response.startScreenAccSuportAdChannelsList) {
                channel.adName = channel.name;
                channel.adKey = channel.name;
                channel.adUnitId = channel.adId == null ? "" : channel.adId;
                channel.adId = channel.adUnitId;
            }
        }
        return response;
    }

    public int getAd_inter_time() {
        return ad_inter_time;
    }

    public int getAd_inter_time_number() {
        return ad_inter_time_number;
    }

    public int getAd_open_time() {
        return ad_open_time;
    }

    public int getAd_open_time_number() {
        return ad_open_time_number;
    }

    public int getIncentive_ad_status() {
        return incentive_ad_status;
    }

    public List<AdChannel> getStartScreenAccSuportAdChannelsList() {
        return startScreenAccSuportAdChannelsList;
    }

    public String getOrdinaryWeek() {
        return ordinaryWeek;
    }

    public String getOrdinaryMonth() {
        return ordinaryMonth;
    }
}

/*
 * Checks on a background thread whether a video play URL answers, with the method chosen by the
 * platform string. For "facebook" it sends a GET and, on status 200, passes the whole body to the
 * listener. For "instagram" it only opens the stream and reports one of two VSCommunityConfig
 * tags. Other platforms, other statuses and other exceptions produce no callback.
 */
package com.obsavel.videodownload.VsCommunity.Api;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.URL;

import app.media.DebugConfig;

/**
 * URL网络连接测试类
 */
public class VsCommunityCheckVideoPlayUrl extends Thread {

    private String Url;
    private OnCheckURLListener mCheckURLListener;
    private String platfrom;

    /**
     * A null platfrom makes run end in its catch block without a callback.
     */
    public VsCommunityCheckVideoPlayUrl(String Url, String platfrom, OnCheckURLListener mCheckURLListener) {
        this.Url = Url;
        this.platfrom = platfrom;
        this.mCheckURLListener = mCheckURLListener;
    }

    @Override
    public void run() {
        super.run();
        HttpURLConnection conn = null;
        URL url;
        String text;

        try {
            text = String.format("URL=%s;platfrom=%s", Url, platfrom);
            if (text != null) {
                if (DebugConfig.DEBUG) {
                    Thread.currentThread().getName();
                }
            }
            if (platfrom.equals("facebook")) {
                url = new URL(Url);
                conn = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set, at 30 seconds; reads use the connection's
                // default.
                conn.setConnectTimeout(30 * 1000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                int code = conn.getResponseCode();
                text = String.valueOf(code);
                if (text != null) {
                    if (DebugConfig.DEBUG) {
                        Thread.currentThread().getName();
                    }
                }
                if (code == 200) {
                    String result = VSCommunityUtils.getResponse(conn.getInputStream());
                    mCheckURLListener.CheckCallBake(result);
                }
            } else if (platfrom.equals("instagram")) {
                try {
                    // The stream is opened and closed unread. HttpURLConnection raises
                    // FileNotFoundException for a not-found status such as 404, which maps to the
                    // error tag.
                    BufferedInputStream in = new BufferedInputStream(new URL(Url).openStream());
                    in.close();
                    mCheckURLListener.CheckCallBake(VSCommunityConfig.CheckInstagramVideoPlayUrlOKTag);
                } catch (FileNotFoundException e) {
                    mCheckURLListener.CheckCallBake(VSCommunityConfig.CheckInstagramVideoPlayUrlErrorTag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only the facebook path creates conn; the instagram stream is closed directly.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 用户网络连接测试回调
     */
    public interface OnCheckURLListener {
        void CheckCallBake(String NetCheckResultStr);
    }


}

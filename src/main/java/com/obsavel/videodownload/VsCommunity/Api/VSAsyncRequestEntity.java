package com.obsavel.videodownload.VsCommunity.Api;

public class VSAsyncRequestEntity {

    /**
     * Receives the raw reply text of a request thread; "" when the request failed.
     */
    public interface ResponseListener {
        void ResponseCallBack(String responseString);
    }
}

package com.obsavel.videodownload.VsCommunity.Api;

/**
 * Result of one community API call: the reply's actionId and retCode and the whole reply text, or
 * ("", 0, "") when no reply came.
 */
public interface VSApiInterFace {
    void VideoShowActionApiCallBake(String actionID, int retCode, String response);
}

package com.obsavel.videodownload.VsCommunity.Api;

/**
 * In-memory session of the community user: the request id of the last login or register call.
 */
public class VscUserinfoSession {
    private static String loginRequestId;

    public static void setLoginRequestId(String requestId) {
        loginRequestId = requestId;
    }

    public static String getLoginRequestId() {
        return loginRequestId;
    }
}

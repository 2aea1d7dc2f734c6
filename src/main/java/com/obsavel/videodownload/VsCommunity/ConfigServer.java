package com.obsavel.videodownload.VsCommunity;

import app.network.OutsideHost;

/**
 * Base of the maker's config/mail server; callers append the API version and the action path.
 * The setting read by OutsideHost points it at a replacement server.
 */
public class ConfigServer {
    public static final String APP_SERVER = "https://api.example/zone/";

    public static String getAppServer() {
        return OutsideHost.rewrite(APP_SERVER);
    }
}

package com.obsavel.videodownload.VsCommunity.Api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class VSCommunityUtils {

    /**
     * A fresh id for every request: the package name and a random UUID.
     */
    public static String getRequestID(Context context) {
        return context.getPackageName() + "-" + UUID.randomUUID().toString();
    }

    /**
     * Reads the whole stream as text; a null stream gives "".
     */
    public static String getResponse(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            bo.write(buf, 0, len);
        }
        return bo.toString("UTF-8");
    }

    /**
     * True when a network is connected. With wifiOnly set, only a Wi-Fi connection counts.
     */
    public static boolean isConnectNetWork(Context context, boolean wifiOnly) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return !wifiOnly || info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}

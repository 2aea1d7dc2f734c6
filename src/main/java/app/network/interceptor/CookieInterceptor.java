package app.network.interceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obsavel.maincomponent.app.VideoDownApplication;

import app.ad.Logger;
import app.media.DebugConfig;
import app.media.NetworkUtils;

import e8.a0_2;
import e8.d0_2;
import e8.e0_2;
import e8.t_2;
import e8.u_2;
import e8.v_2;

import j8.g_2;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import k7.s_2;

// 拦截加载进来的cookie
public final class CookieInterceptor implements v_2 {
    /**
     * Adds the saved user cookie to each request, then refuses to forward it with ConnectException
     * when no network is available.
     */
    @Override
    public e0_2 a(v_2.a_2 chain) throws IOException {
        g_2 realChain = (g_2) chain;
        a0_2 request = realChain.f;
        u_2 url = request.b;
        String method = request.c;
        d0_2 body = request.e;
        // Tags are copied into a mutable map so the rebuilt request keeps the same tags as the
        // incoming one.
        Map tags = request.f.isEmpty() ? new LinkedHashMap() : new LinkedHashMap(request.f);
        t_2.a_2 headers = request.d.c();
        VideoDownApplication.Companion companion = VideoDownApplication.Companion;
        if (companion.getInstance().getApplicationContext() != null) {
            String cookie = "";
            Context applicationContext = companion.getInstance().getApplicationContext();
            String savedCookie = "" ;
            // Any failure reading preferences leaves savedCookie empty, so the request then goes
            // out without a Cookie header.
            try {
                SharedPreferences sharedPreferences = applicationContext != null ? applicationContext.getSharedPreferences("video_download_info", 0) : null;
                if (sharedPreferences != null) {
                    cookie = sharedPreferences.getString("current_user_cookie", "");
                }
                // This null check keeps savedCookie a non-null string for the isEmpty test below.
                if(null != cookie) {
                    savedCookie = cookie;
                }
            } catch (Exception e) {
                String message = e.toString();
                if (DebugConfig.DEBUG && message != null) {
                    Logger.log("Thread.currentThread()");
                }
            }

            if (!TextUtils.isEmpty(savedCookie)) {
                headers.a("Cookie", savedCookie);
            }
        }
        // This check runs after the header work, so an offline request is never forwarded even
        // when a cookie was found.
        if (!NetworkUtils.isNetworkAvailable(companion.getInstance())) {
            throw new ConnectException("No Network Available!");
        } else {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            // Tags are frozen in an unmodifiable copy so later changes to the local map cannot
            // reach the request that is sent.
            Map immutableTags = tags.isEmpty() ? s_2.B() : Collections.unmodifiableMap(new LinkedHashMap(tags));
            return realChain.b(new a0_2(url, method, headers.c(), body, immutableTags));
        }
    }
}

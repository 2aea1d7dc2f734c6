/*
 * Application interceptor that rebuilds each request with a Cookie header read from
 * SharedPreferences, then refuses to send it when there is no network. The cookie comes from the
 * "current_user_cookie" entry of the "video_download_info" preferences. A missing, null or empty
 * value, or any exception while reading it, just leaves the header off. The rebuilt request keeps
 * the original URL, method, body and other headers.
 */
package app.network.interceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obsavel.maincomponent.app.VideoDownApplication;

import app.ad.Logger;
import app.media.DebugConfig;
import app.media.NetworkUtils;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// 拦截加载进来的cookie
public final class CookieInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        String method = request.method();
        RequestBody body = request.body();
        Headers.Builder headers = request.headers().newBuilder();
        VideoDownApplication.Companion companion = VideoDownApplication.Companion;
        // The cookie lookup is skipped when the application has no context, but the network check
        // below still runs.
        if (companion.getInstance().getApplicationContext() != null) {
            String cookie = "";
            Context applicationContext = companion.getInstance().getApplicationContext();
            String savedCookie = "" ;
            try {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = applicationContext != null ? applicationContext.getSharedPreferences("video_download_info", 0) : null;
                if (sharedPreferences != null) {
                    cookie = sharedPreferences.getString("current_user_cookie", "");
                }
                // Keeps savedCookie an empty string if getString yields null, so the isEmpty check
                // below stays meaningful.
                if(null != cookie) {
                    savedCookie = cookie;
                }
            } catch (Exception e) {
                String message = e.toString();
                if (DebugConfig.DEBUG && message != null) {
                    Logger.log(message);
                }
            }

            if (!TextUtils.isEmpty(savedCookie)) {
                // add appends rather than replaces, so a Cookie header already on the request is
                // kept alongside this one.
                headers.add("Cookie", savedCookie);
            }
        }
        // An offline device gets a ConnectException, which as an IOException makes OkHttp report
        // the call as failed.
        if (!NetworkUtils.isNetworkAvailable(companion.getInstance())) {
            throw new ConnectException("No Network Available!");
        } else {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            // newBuilder keeps the incoming request's tags on the rebuilt one.
            return chain.proceed(request.newBuilder().url(url).method(method, body).headers(headers.build()).build());
        }
    }
}

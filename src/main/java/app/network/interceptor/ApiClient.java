/*
 * Builds, once, in its static initializer, the Retrofit instance that create uses. The base URL
 * goes through OutsideHost.rewrite and must end in a slash. It is paired with an OkHttp client
 * that adds the user agent and cookie interceptors as application interceptors, in that order, and
 * the login check as a network interceptor. Gson converts JSON bodies.
 */
package app.network.interceptor;

import com.google.gson.Gson;

import app.ad.Logger;
import app.media.DebugConfig;
import app.network.OutsideHost;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    public static final ApiClient instance = new ApiClient();
    /**
     * Assigned only by the static initializer, which runs before create can be called.
     */
    public static Retrofit retrofit;

    public static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    static {
        String API_URL = OutsideHost.rewrite("https://i.instagram.com/");

        HttpUrl baseUrl = HttpUrl.get(API_URL);

        List<String> pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        } else {
            OkHttpClient client = null;
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                //   如果请求中的url 不包含/api/v1/feed/reels_media/ 则重新设置请求报头中的User-Agent
                builder.addInterceptor(new UserAgentInterceptor());
                // Application interceptors run in the order they are added, so the User-Agent
                // rewrite and network check happen before the cookie is attached.
                builder.addInterceptor(new CookieInterceptor());
                //如果请求的url带有i.instagram.com/accounts/login   说明需要登录了
                //此拦截器作为网络拦截器加入
                builder.addNetworkInterceptor(new LoginRequiredInterceptor());
                boolean retryOnConnectionFailure = true;

                // Lets OkHttp retry a request after a connection failure instead of failing at
                // once.
                builder.retryOnConnectionFailure(retryOnConnectionFailure);
                long timeout = 40L;
                TimeUnit unit = TimeUnit.SECONDS;

                builder.connectTimeout(timeout, unit);
                builder.readTimeout(timeout, unit);
                builder.writeTimeout(timeout, unit);

                TimeUnit timeUnit = TimeUnit.MINUTES;
                // Keeps at most 32 idle connections, each closed after 5 minutes unused.
                ConnectionPool pool = new ConnectionPool(32, 5L, timeUnit);
                builder.connectionPool(pool);
                client = builder.build();
            } catch (Exception e) {
                // Any failure while building is only logged, and only in debug builds, leaving
                // client null.
                String message = e.toString();
                boolean DEBUG = DebugConfig.DEBUG;
                if (DEBUG && message != null) {
                    Logger.log(message);
                }
            }

            // A null client here throws NullPointerException during class initialization, so
            // ApiClient cannot be used at all after a build failure.
            Objects.requireNonNull(client, "client == null");
            Gson gson = new Gson();
            // Retrofit puts its built-in converters ahead of gson and adds the platform's default
            // call adapters itself.
            retrofit = new Retrofit.Builder().client(client).baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson)).build();
        }
    }
}

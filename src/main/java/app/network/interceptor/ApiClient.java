package app.network.interceptor;

import com.google.gson.h_2;

import e8.u_2;
import e8.y_2;

import app.ad.Logger;
import app.media.DebugConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import retrofit2.e_2;
import retrofit2.l_2;
import retrofit2.p_2;

/**
 * retrofit is built once, when the class loads. instance carries no state of its own.
 */
public final class ApiClient {
    public static final ApiClient instance = new ApiClient();
    public static p_2 retrofit;

    static {
        l_2 platform = l_2.c;
        List converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();

        String API_URL = "https://i.instagram.com/";

        u_2.a_2 urlBuilder = new u_2.a_2();
        urlBuilder.e(null, API_URL);
        u_2 baseUrl = urlBuilder.b();

        List<String> pathSegments = baseUrl.g;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        } else {
            y_2 client = null;
            try {
                y_2.a_2 builder = new y_2.a_2();
                //   如果请求中的url 不包含/api/v1/feed/reels_media/ 则重新设置请求报头中的User-Agent
                builder.a(new UserAgentInterceptor());
                // Interceptors are added in this order, so the User-Agent is set before the cookie
                // is added and the offline check runs.
                builder.a(new CookieInterceptor());
                //如果请求的url带有i.instagram.com/accounts/login   说明需要登录了
                //此拦截器作为网络拦截器加入
                builder.d.add(new LoginRequiredInterceptor());
                boolean retryOnConnectionFailure = true;

                builder.i = retryOnConnectionFailure;
                // The same 40-second value is used for both timeout calls and for the "timeout"
                // setting.
                long timeout = 40L;
                TimeUnit unit = TimeUnit.SECONDS;

                builder.b(timeout, unit);
                builder.c(timeout, unit);
                builder.z = f8.c_2.b("timeout", timeout, unit);

                TimeUnit timeUnit = TimeUnit.MINUTES;
                x0.d_2 pool = new x0.d_2(32, 5L, timeUnit);
                builder.b = pool;
                client = new y_2(builder);
            } catch (Exception e) {
                String message = e.toString();
                boolean DEBUG = DebugConfig.DEBUG;
                if (DEBUG && message != null) {
                    Logger.log("Thread.currentThread()");
                }
            }

            Objects.requireNonNull(client, "client == null");
            h_2 gson = new h_2();
            converterFactories.add(new o9.a_2(gson));
            Executor executor = platform.a();
            ArrayList adapterFactories = new ArrayList(callAdapterFactories);
            e_2 defaultAdapterFactory = new e_2(executor);
            // When platform.a is set, an extra adapter factory is placed ahead of the default one,
            // and an extra converter is added after gson.
            if (platform.a) {
                adapterFactories.addAll(Arrays.asList(new retrofit2.b_2.a_2[]{retrofit2.c_2.a, defaultAdapterFactory}));
            } else {
                adapterFactories.add(defaultAdapterFactory);
            }
            // Capacity is one gson factory plus the built-in converter plus one optional
            // converter: 2, or 3 when platform.a is set.
            ArrayList converters = new ArrayList(converterFactories.size() + 1 + (platform.a ? 1 : 0));
            // The built-in converter goes first, ahead of gson, because converters are tried in
            // list order.
            converters.add(new retrofit2.a_2());
            converters.addAll(converterFactories);
            converters.addAll(platform.a ? Collections.singletonList(retrofit2.h_2.a) : Collections.emptyList());
            // Both lists are wrapped unmodifiable so the built instance cannot be changed
            // afterwards.
            retrofit = new p_2(client, baseUrl, Collections.unmodifiableList(converters), Collections.unmodifiableList(adapterFactories), executor, false);
        }
    }
}

/*
 * Network interceptor that logs each outgoing URL in debug builds. It stops any request whose URL
 * contains the accounts login path: it refreshes the current account, posts MyEvent 10023 on the
 * default EventBus, and fails the call with a ConnectException. As a network interceptor it also
 * sees the follow-up requests OkHttp makes for redirects, so a redirect to that page is stopped
 * too.
 */
package app.network.interceptor;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.maincomponent.event.MyEvent;

import app.ad.Logger;
import app.download.AccountUtils;
import app.media.DebugConfig;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

// 需要登录的特殊处理的拦截
public final class LoginRequiredInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String prefix = "=====0818request.url : " ;
        String message = prefix + request.url();
        boolean DEBUG = DebugConfig.DEBUG;
        if (DEBUG && message != null) {
            Logger.log(message);
        }
        String requestUrl = request.url().toString();
        // Matches anywhere in the full URL string, query included.
        if (requestUrl.contains("i.instagram.com/accounts/login/")) {
            AccountUtils.refreshCurrentAccount(VideoDownApplication.Companion.getInstance());

            // Posted before the throw, so subscribers are told even though the call then fails.
            EventBus.getDefault().post(new MyEvent(10023, null));
            throw new ConnectException("ins need login!");
        } else {
            return chain.proceed(request);
        }
    }
}

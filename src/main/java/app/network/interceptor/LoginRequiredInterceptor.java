package app.network.interceptor;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.maincomponent.event.MyEvent;

import app.ad.Logger;
import app.download.AccountUtils;
import app.media.DebugConfig;

import e8.a0_2;
import e8.e0_2;
import e8.v_2;

import j8.g_2;

import java.io.IOException;
import java.net.ConnectException;

import app.text.match.n_2;

// 需要登录的特殊处理的拦截
public final class LoginRequiredInterceptor implements v_2 {
    /**
     * A request whose URL matches the login page refreshes the current account, posts event 10023
     * and fails with ConnectException. It does not reach the network.
     */
    @Override
    public e0_2 a(v_2.a_2 chain) throws IOException {
        g_2 realChain = (g_2) chain;
        a0_2 request = realChain.f;
        String prefix = "=====0818request.url : " ;
        String message = prefix + request.b;
        boolean DEBUG = DebugConfig.DEBUG;
        if (DEBUG && message != null) {
            Logger.log("Thread.currentThread()");
        }
        String requestUrl = request.b.j ;
        // The refresh and the event post must come before the throw, since nothing after it runs.
        if (n_2.X(requestUrl, "i.instagram.com/accounts/login/" , false, 2)) {
            AccountUtils.refreshCurrentAccount(VideoDownApplication.Companion.getInstance());

            org.greenrobot.eventbus.a_2.b().f(new MyEvent(10023, null));
            throw new ConnectException("ins need login!");
        } else {
            return realChain.b(request);
        }
    }
}

package app.network;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import org.robolectric.shadows.ShadowLooper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import stubserver.StubServer;

/** Test plumbing: the replacement server behind the app's outside URLs, a session, and waiting for results. */
final class InstagramServer {
    private InstagramServer() {
    }

    static void start() {
        System.setProperty(OutsideHost.PROPERTY, StubServer.start());
    }

    static void logIn(Context context, long userId, String session) {
        prefs(context).edit()
                .putString("current_user_cookie", "sessionid=" + session + "; ds_user_id=" + userId)
                .putLong("current_user_id", userId)
                .commit();
        context.getSharedPreferences("Pref", 0).edit().putString("session_id", session).commit();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("video_download_info", 0);
    }

    /** Runs the main looper until data holds a value. */
    static <T> T await(LiveData<T> data) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (data.getValue() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return data.getValue();
    }

    /** Runs the main looper until the condition holds. */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /** Calls a suspend function the way a coroutine would. */
    static <T> T call(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }
}

/*
 * Decides on each call whether a per-tag heartbeat and a global heartbeat are due, and folds both
 * results into one code. The storage is created lazily and shared by both checks. Each check
 * records the time when it reports due, so a later call on the same date reports not due.
 */
package app.heartbeat;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.components.Lazy;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HeartBeatController implements HeartBeatCodeProvider{

    public static final int DEFAULT_VALUE = 0;

    public Provider<HeartBeatStorage> heartBeatStorage;

    public HeartBeatController(Context context , Set<HeartBeatConsumer> promptSet){
        // Storage and its preferences are not created until the first get, and later gets reuse
        // that first instance.
        Lazy<HeartBeatStorage> lazyStorage =
                new Lazy<>(() -> new HeartBeatStorage(context));
        ThreadPoolExecutor heartBeatExecutor =
                new ThreadPoolExecutor(
                        /* corePoolSize = */ 0,
                        /* maximumPoolSize = */ 1,
                        /* keepAliveTime = */ 30L,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(),
                        HeartBeatThreadFactory.INSTANCE);
        heartBeatStorage = lazyStorage;
    }

    /**
     * Returns 4 when both the SDK and the global heartbeat are due, 3 for the global one only,
     * 2 for the SDK one only and 1 for none.
     */
    @Override
    @NonNull
    public int getHeartBeatCode(@NonNull String heartBeatTag){
        long millis = System.currentTimeMillis();
        // Both checks use the same millis, so the tag entry and the global entry are compared
        // against one instant.
        boolean shouldSendSdkHeartBeat = heartBeatStorage.get().checkAndRecordHeartBeat(heartBeatTag, millis);
        //fire global
        HeartBeatStorage heartBeatStorage = this.heartBeatStorage.get();
        synchronized (heartBeatStorage) {
            // Example: the first call of a day for a new tag returns 4; a second call that day
            // with the same tag returns 1; a different new tag that day returns 2.
            boolean shouldSendGlobalHeartBeat = heartBeatStorage.checkAndRecordHeartBeat("fire-global", millis);
            if (shouldSendSdkHeartBeat && shouldSendGlobalHeartBeat) {
                return 4;
            } else if (shouldSendGlobalHeartBeat) {
                return 3;
            } else if (shouldSendSdkHeartBeat) {
                return 2;
            } else {
                return 1;
            }
        }
    }


}

/*
 * Service started by the PendingIntents of a push notification: the intent carries the
 * RemoteMessage under uMessage and uActionType, 1 for a tap and 0 for a dismissal. A tap whose
 * message data holds clickType, clickValue and h5Url is routed to openDeepLink; the other cases
 * that reach the end stop the service. Binding is not supported, so onBind returns null.
 */
package com.obsavel.videodownload.firebasemessaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.ad.Logger;
import app.deeplink.ClickRouterKt;
import app.media.DebugConfig;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FireBaseOpenNotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        if (DebugConfig.debug) {
            Logger.log("Thread.currentThread()");
        }
        return null;
    }

    @Override
    public void onCreate() {
        if (DebugConfig.debug) {
            Logger.log("Thread.currentThread()");
        }
        super.onCreate();
    }

    /**
     * 接收打开和删除通知的intent,
     * 打开操作属于action=1
     * 删除操作属于action=0
     */
    @Override
    public void onStart(Intent intent, int startId) {
        if (DebugConfig.debug) {
            Logger.log("Thread.currentThread()");
        }
        super.onStart(intent, startId);
        // A null intent, message or data map ends here without stopping the service.
        if (intent == null) {
            return;
        }
        // A missing extra defaults to 0, so it is handled like a dismissal.
        int actionType = intent.getIntExtra("uActionType", 0);
        RemoteMessage mMsg = intent.getParcelableExtra("uMessage");
        if (mMsg == null) {
            return;
        }
        Map<String, String> data = mMsg.getData();
        if (data == null) {
            return;
        }
        try {
            // Only an open (action 1) with all three keys opens the deep link, and then the service
            // is not stopped. A delete, missing keys or an exception fall through to stopService.
            if (actionType == 1 && data.containsKey("clickType") && data.containsKey("clickValue") && data.containsKey("h5Url")) {
                ClickRouterKt.openDeepLink(this, data.get("clickType"), data.get("clickValue"), data.get("h5Url"));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops the service component named by this intent, which targets this class.
        super.stopService(intent);
    }
}

/*
 * Handles the server's ad-config reply. On code 1 it logs, saves the raw message as appAdChannel
 * in the video_download_info preferences and applies it through
 * AdConfigManager.applyShuffleConfig. In debuggable builds it then posts a confirmation toast
 * through the handler. Any other code re-applies the last saved message instead. In both branches,
 * anything thrown while applying is caught and only logged in debug mode, so the callback itself
 * does not throw.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.VsCommunity.Api.VSApiInterFace;

import analytics.Analytics;
import app.media.DebugConfig;
import app.media.DebugUtils;
import app.ad.Logger;

public final class AdConfigCallback implements VSApiInterFace {
    public final AdConfigManager adManager;
    public final Context context;
    public final Handler handler;

    /**
     * The manager is kept only to be handed to ConfigToastRunnable, which does not store it.
     */
    public AdConfigCallback(AdConfigManager adManager, Context context, Handler handler) {
        this.adManager = adManager;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void VideoShowActionApiCallBake(String actionId, int code, String msg) {

        AdConfigManager manager = adManager;
        Context ctx = context;
        Handler handler = this.handler;

        if (code == 1) {
            Analytics.getInstance(ctx).logEvent("REQUEST_SERVER_AD_CONFIG_SUCCESS", "\u5e7f\u544a\u670d\u52a1\u5668\u914d\u6bd4\u8bf7\u6c42\u6210\u529f");
            String okMsg = "\u83b7\u53d6\u5168\u5c40\u5e7f\u544a\u914d\u7f6e\u6210\u529f" + msg;
            if (DebugConfig.isDebug && okMsg != null) {
                Logger.log(okMsg);
            }
            String debugMsg = "AdTrafficControl:" + String.format("actionID=%s,code =%d,msg = %s", actionId, code, msg);
            if (DebugConfig.isDebug && debugMsg != null) {
                Logger.log(debugMsg);
            }
            // commit writes synchronously, so the saved copy exists before applyShuffleConfig
            // runs. The failure branch reads this same key as its fallback.
            SharedPreferences.Editor editor = ctx.getSharedPreferences("video_download_info", 0).edit();
            editor.putString("appAdChannel", msg);
            editor.commit();
            // Throwable is caught, not just Exception, so an error while parsing the message or
            // starting ad loads cannot escape this callback.
            try {
                AdConfigManager.applyShuffleConfig(ctx, msg);
            } catch (Throwable e) {
                String em = e.toString();
                if (DebugConfig.isDebug && em != null) {
                    Logger.log(em);
                }
            }

            // Only debuggable builds get the toast. It runs later on whatever thread the handler
            // is bound to.
            if (DebugUtils.isDebuggable(VideoDownApplication.Companion.getInstance())) {
                handler.post(new ConfigToastRunnable(manager, ctx));
            }
        } else {
            // 处理失败（包括本地兜底）
            if (DebugConfig.isDebug) {
                Logger.log("Thread.currentThread()");
            }
            // This is the last message saved on a successful call, or an empty string if none was
            // ever saved. The empty string is still passed to applyShuffleConfig.
            String adChannelFromStorage = ctx.getSharedPreferences("video_download_info", 0).getString("appAdChannel", "");

            String s1 = "\u83b7\u53d6\u5168\u5c40\u5e7f\u544a\u914d\u7f6e\u5931\u8d25" + adChannelFromStorage;
            if (DebugConfig.isDebug && s1 != null) {
                Logger.log(s1);
            }
            try {
                AdConfigManager.applyShuffleConfig(ctx, adChannelFromStorage);
            } catch (Throwable e) {
                String errMsg = e.toString();
                if (DebugConfig.isDebug && errMsg != null) {
                    Logger.log(errMsg);
                }
            }
        }
    }

}

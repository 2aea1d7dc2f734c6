/*
 * Runs as a coroutine body that sends one ad-configuration request per process. create copies the
 * captured context and handler into a new instance bound to the given continuation, and invoke
 * chains create with invokeSuspend. invokeSuspend fills a ShuffleAdsRequestParam with comma-joined
 * key groups from AdKeyGroups, the app version, the channel, the package name and fixed flags. It
 * then sends the request through VSCommunityRequest, with an AdConfigCallback that holds the
 * shared AdConfigManager, the context and the handler, and returns Unit without waiting for a
 * reply. The static AdFlags.enabled flag and AdConfigManager.instance are shared with the rest of
 * the program.
 */
package app.repository;

import android.content.Context;
import android.os.Handler;

import ads.AdConfigCallback;
import ads.AdConfigManager;
import ads.AdFlags;
import ads.AdKeyGroups;
import app.media.DebugConfig;
import app.download.MetaDataReader;
import analytics.Analytics;
import app.ad.Logger;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.VsCommunity.Api.VSCommunityRequest;
import com.obsavel.videodownload.mvvm.model.bean.ShuffleAdsRequestParam;

import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.obsavel.videodownload.mvvm.model.MainRepository$getAdsFlowRatio$2", f = "MainRepository.kt", l = {}, m = "invokeSuspend")
public final class AdConfigRequestJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // Receiver scope that create assigns; invokeSuspend never reads it.
    public CoroutineScope scope;
    // Used for the analytics event, the channel meta-data, the package lookup and the request
    // itself, and passed on to AdConfigCallback.
    public final /* synthetic */ Context context;
    // Not used here except to be handed to AdConfigCallback together with the manager and context.
    public final /* synthetic */ Handler handler;

    public AdConfigRequestJob(Context context, Handler handler, Continuation continuation) {
        // Arity 2 matches Function2, whose two arguments are the scope and the completion
        // continuation.
        super(2, continuation);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets its own instance and continuation, and a null completion throws here.
        Intrinsics.checkNotNullParameter(continuation, "completion");
        AdConfigRequestJob job = new AdConfigRequestJob(this.context, this.handler, continuation);
        job.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) job;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body never suspends, so the value of invokeSuspend is the final result of the call.
        return ((AdConfigRequestJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any flag is touched.
        ResultKt.throwOnFailure(obj);
        // The server ad configuration is requested only once.
        if (!AdFlags.enabled) {
            // The flag is set before the request is built. A later run therefore skips the whole
            // block, even if this run throws further down or the request fails.
            AdFlags.enabled = Boolean.TRUE;
            Context context = this.context;
            Handler handler = this.handler;
            if (DebugConfig.isDebug) {
                Logger.log("Thread.currentThread()");
            }
            // Creates the shared manager on first use, and every later caller reuses that same
            // instance.
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = new AdConfigManager();
            }
            AdConfigManager manager = AdConfigManager.instance;
            Objects.requireNonNull(manager);
            if (DebugConfig.isDebug) {
                Logger.log("Thread.currentThread()");
            }
            // The event is recorded before the request is sent, not when a reply arrives.
            Analytics.getInstance(context).onEvent("REQUEST_SERVER_AD_CONFIG", "\u8bf7\u6c42\u5e7f\u544a\u670d\u52a1\u5668\u914d\u6bd4");
            ShuffleAdsRequestParam param = new ShuffleAdsRequestParam();
            param.setActionId("/shuffleClient/getShuffleInfo.htm");
            String versionName = "";
            // Each channel group is sent as a comma-separated list.
            String mainBanner = "";
            // For a group of keys a, b, c this yields "a,b,c". A comma follows every element
            // except the last, and an empty group yields an empty string.
            for (int i = 0; i < AdKeyGroups.homeKeys.length; i++) {
                mainBanner = mainBanner + AdKeyGroups.homeKeys[i];
                if (i != AdKeyGroups.homeKeys.length - 1) {
                    mainBanner = mainBanner + ",";
                }
            }
            param.setMainBannerSuportAdChannels(mainBanner);
            String homeScreen = "";
            // Built from the same homeKeys group as the main-banner list above, so both fields
            // carry an identical string.
            for (int i = 0; i < AdKeyGroups.homeKeys.length; i++) {
                homeScreen = homeScreen + AdKeyGroups.homeKeys[i];
                if (i != AdKeyGroups.homeKeys.length - 1) {
                    homeScreen = homeScreen + ",";
                }
            }
            param.setHomeScreenSuportAdChannels(homeScreen);
            String myStudio = "";
            // From here on each field takes its own group: studio from bannerKeys, play-complete
            // from interstitialKeys, download-complete from splashKeys, start screen from
            // startScreenKeys, tool unlock from rewardedKeys, material download from nativeKeys
            // and exit from nativeBannerKeys.
            for (int i = 0; i < AdKeyGroups.bannerKeys.length; i++) {
                myStudio = myStudio + AdKeyGroups.bannerKeys[i];
                if (i != AdKeyGroups.bannerKeys.length - 1) {
                    myStudio = myStudio + ",";
                }
            }
            param.setMystudioSupportedChannels(myStudio);
            String playComplete = "";
            for (int i = 0; i < AdKeyGroups.interstitialKeys.length; i++) {
                playComplete = playComplete + AdKeyGroups.interstitialKeys[i];
                if (i != AdKeyGroups.interstitialKeys.length - 1) {
                    playComplete = playComplete + ",";
                }
            }
            param.setPlayCompleteAccSuportAdChannels(playComplete);
            String downComplete = "";
            for (int i = 0; i < AdKeyGroups.splashKeys.length; i++) {
                downComplete = downComplete + AdKeyGroups.splashKeys[i];
                if (i != AdKeyGroups.splashKeys.length - 1) {
                    downComplete = downComplete + ",";
                }
            }
            param.setDownCompleteAccSuportAdChannels(downComplete);
            String startScreen = "";
            for (int i = 0; i < AdKeyGroups.startScreenKeys.length; i++) {
                startScreen = startScreen + AdKeyGroups.startScreenKeys[i];
                if (i != AdKeyGroups.startScreenKeys.length - 1) {
                    startScreen = startScreen + ",";
                }
            }
            param.setStartScreenAccSuportAdChannels(startScreen);
            String toolUnlock = "";
            for (int i = 0; i < AdKeyGroups.rewardedKeys.length; i++) {
                toolUnlock = toolUnlock + AdKeyGroups.rewardedKeys[i];
                if (i != AdKeyGroups.rewardedKeys.length - 1) {
                    toolUnlock = toolUnlock + ",";
                }
            }
            param.setToolUnlockAccSuportAdChannels(toolUnlock);
            String materialDown = "";
            for (int i = 0; i < AdKeyGroups.nativeKeys.length; i++) {
                materialDown = materialDown + AdKeyGroups.nativeKeys[i];
                if (i != AdKeyGroups.nativeKeys.length - 1) {
                    materialDown = materialDown + ",";
                }
            }
            param.setMaterialDownAccSuportAdChannels(materialDown);
            String exitApp = "";
            for (int i = 0; i < AdKeyGroups.nativeBannerKeys.length; i++) {
                exitApp = exitApp + AdKeyGroups.nativeBannerKeys[i];
                if (i != AdKeyGroups.nativeBannerKeys.length - 1) {
                    exitApp = exitApp + ",";
                }
            }
            param.setExitappSuportAdChannels(exitApp);
            // Both request flags are always sent as 0.
            param.setIsNeedZonecode(0);
            param.setIsNotShuffle(0);
            Context appContext = VideoDownApplication.Companion.getAppContext();
            try {
                // The version name comes from the application-wide context. If the lookup throws,
                // the field keeps its empty-string initial value.
                versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            param.setAppVerName(versionName);
            Context appContext2 = VideoDownApplication.Companion.getAppContext();
            int versionCode;
            try {
                versionCode = appContext2.getPackageManager().getPackageInfo(appContext2.getPackageName(), 0).versionCode;
            } catch (Throwable e) {
                e.printStackTrace();
                // A failed lookup sends version code 0 instead of aborting the request.
                versionCode = 0;
            }
            param.setAppVerCode(versionCode);
            // The value read here is sent unchanged as the channel and is only logged in debug
            // builds.
            String umengChannel = MetaDataReader.getMetaDataString(context, "UMENG_CHANNEL", "GOOGLEPLAY");
            String channelMessage = "umentChannle" + umengChannel;
            if (DebugConfig.isDebug && channelMessage != null) {
                Logger.log(channelMessage);
            }
            param.setUmengChannel(umengChannel);
            String packageName;
            try {
                // An empty or null package name, or any exception during the lookup, falls back to
                // the fixed package string below.
                packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
                if (packageName == null || packageName.length() == 0) {
                    packageName = "com.obsavel.videodownload";
                }
            } catch (Exception e) {
                e.printStackTrace();
                packageName = "com.obsavel.videodownload";
            }
            String packageMessage = "packageName" + packageName;
            if (DebugConfig.isDebug && packageMessage != null) {
                Logger.log(packageMessage);
            }
            param.setPkgName(packageName);
            // The module is sent as the string "1".
            param.setModule("1");
            // The request is only started here. Its result reaches AdConfigCallback, not this
            // coroutine, which returns Unit right after.
            new VSCommunityRequest.Builder().putParam(param, context, new AdConfigCallback(manager, context, handler)).sendRequest();
        }
        return Unit.INSTANCE;
    }
}

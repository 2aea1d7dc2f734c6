/*
 * Coroutine body that prepares and starts a splash ad load. It initializes the ad SDK wrapper,
 * stores the given MainViewModel in SplashAdManager's static field and blanks the cached splash
 * image entry in the video_download_info preferences. It then asks the ad library to load, with a
 * SplashAdCallback wired to the manager and context, and logs an analytics event. It returns Unit
 * as soon as the load is started, so the outcome arrives only through the callback.
 */
package app.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.enjoy.ads.EAdBuilder;
import com.enjoy.ads.EnjoyAds;
import com.obsavel.videodownload.mvvm.viewmodel.MainViewModel;

import app.media.DebugConfig;
import adsdk.AdSdkInitializer;
import splash.SplashAdCallback;
import splash.SplashAdManager;
import analytics.Analytics;
import app.ad.Logger;

import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.obsavel.videodownload.mvvm.model.MainRepository$loadEnjoyAdsList$2", f = "MainRepository.kt", l = {}, m = "invokeSuspend")
public final class EnjoyAdsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final /* synthetic */ Context context;
    public final /* synthetic */ MainViewModel viewModel;

    public EnjoyAdsLoader(Context context, MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.viewModel = mainViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        EnjoyAdsLoader loader = new EnjoyAdsLoader(this.context, this.viewModel, continuation);
        loader.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) loader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EnjoyAdsLoader) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // SDK setup must run before the load request further down.
        AdSdkInitializer.instance.init(this.context);
        MainViewModel mainViewModel = this.viewModel;
        if (SplashAdManager.instance == null) {
            SplashAdManager.instance = new SplashAdManager();
        }
        // The field is static, so each run replaces the view model the manager sees, whether or
        // not the manager was just created.
        SplashAdManager.viewModel = mainViewModel;
        SplashAdManager manager = SplashAdManager.instance;
        Context context = this.context;
        Objects.requireNonNull(manager);
        if (DebugConfig.isDebug) {
            Logger.log("Thread.currentThread()");
        }
        // Clear the cached splash image ad before loading a new one.
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences("video_download_info", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Writing an empty string leaves the key present but blank rather than removing
                // it.
                editor.putString("splash_screen_image_ad", "");
                editor.apply();
            } catch (Exception e) {
                String message = e.toString();
                if (DebugConfig.isDebug && message != null) {
                    Logger.log(message);
                }
            }
        }
        // The two numbers are fixed arguments, and load results are handled by SplashAdCallback
        // with the same manager and context.
        EnjoyAds.loadAds(new EAdBuilder(context, "YOUR_AD_PLACEMENT_ID", 0, 1, new SplashAdCallback(manager, context)));
        // Recorded right after the load is started, not when it completes.
        Analytics.getInstance(context).onEvent("ENJOYADS_SPLASH_SCREEN_LOAD", "\u95ea\u5c4f\u5e7f\u544a\u52a0\u8f7d");
        return Unit.INSTANCE;
    }
}

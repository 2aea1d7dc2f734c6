/*
 * Wraps one deferred action as a Runnable. Each constructor stores a type tag, a target and an
 * argument, and run() switches on the tag to cast both back and do one thing: finish a scheduled
 * job, hand a provider to a waiting handler or to a provider set, deliver an event, report an ad
 * reward, refresh a subtitle view, show a loaded full-screen ad, pick an ad unit for a level name
 * and start a load, or show a toast. The load branches read an index from their loader and always
 * advance it afterwards. The show branches (6 to 8) use the callbacks and listeners that the load
 * branches (9 to 11) stored on the same singleton managers.
 */
package app.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdChannel;
import ads.AppOpenAdCallback;
import ads.AppOpenAdManager;
import ads.AppOpenDismissCallback;
import ads.InterstitialFullScreenCallback;
import ads.RewardEarnedListener;
import ads.RewardEarnedListener2;
import ads.RewardedAdManager;
import ads.RewardedFullScreenCallback;
import ads.RewardedInterstitialLoadCallback;
import ads.RewardedInterstitialManager;
import ads.RewardedLoadCallback;
import ads.StartupAdCallback;
import ads.StartupAdLoadCallback;
import ads.StartupInterstitialManager;

import analytics.Analytics;

import app.ads.loader.InterstitialAdRotator;
import app.ads.loader.NativeAdLoader;
import app.ads.loader.RewardAdRotator;
import app.media.DebugConfig;
import app.media.DebugUtils;
import app.player.ui.TitleUpdateListener;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.AdLifecycleListener;

import component.FileTypeResolver;
import component.ProviderSet;
import com.google.firebase.inject.Deferred.DeferredHandler;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.inject.Provider;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * All three fields are final, and each constructor writes all of them exactly once, so a task's
 * action is fixed when it is built.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 11 have their own cases; 12, which only the
     * Analytics constructor sets, falls to the default branch.
     */
    public final int type;
    /**
     * The receiver of the action; run() casts it to the class that the matching constructor
     * accepted.
     */
    public final Object target;
    /**
     * The second input, cast the same way: a payload such as an event, reward, text or activity,
     * or an ad level name in cases 9 to 11.
     */
    public final Object argument;

    /**
     * Dispatches on type. Every branch ends in a return, so each call performs exactly one action.
     */
    @Override
    public final void run() {
        switch(this.type) {
            case 0: {
                JobService service = (JobInfoSchedulerService)this.target;
                JobParameters parameters = (JobParameters)this.argument;
                // Reports the job as done with wantsReschedule set to false, so the scheduler is
                // not asked to run it again.
                service.jobFinished(parameters, false);
                return;
            }
            case 1: {
                FileTypeResolver resolver = (FileTypeResolver)this.target;
                Provider provider = (Provider)this.argument;
                // Allows only one call: any delegate other than the UNSET_PROVIDER marker means a
                // provider is already installed. The test runs before the lock is taken.
                if(!(resolver.delegate == FileTypeResolver.UNSET_PROVIDER)) {
                    throw new IllegalStateException("provide() can be called only once.");
                }

                DeferredHandler pending;
                // Under the resolver's lock, the pending handler is taken and cleared and the
                // provider is installed as one step, as seen by any code that locks the same
                // resolver; the handler is then called after the lock is released.
                synchronized(resolver) {
                    pending = resolver.handler;
                    resolver.handler = null;
                    resolver.delegate = provider;
                }

                // The waiting handler, if any, receives the provider; with none waiting nothing is
                // delivered here.
                if (pending != null) {
                    pending.handle(provider);
                }
                return;
            }
            case 2: {
                ProviderSet providerSet = (ProviderSet)this.target;
                Provider provider = (Provider)this.argument;
                // While values is null, the provider is stored unresolved in providers. Once
                // values exists, the provider is resolved at once with get() and only the result
                // is kept. The lock makes the null test and the add a single step.
                synchronized(providerSet) {
                    if (providerSet.values == null) {
                        providerSet.providers.add(provider);
                    } else {
                        providerSet.values.add(provider.get());
                    }
                    return;
                }
            }
            case 3: {
                Map.Entry entry = (Map.Entry)this.target;
                Event event = (Event)this.argument;
                ((EventHandler)entry.getKey()).handle(event);
                return;
            }
            case 4: {
                AdAdapter adapter = (AdAdapter)this.target;
                MoPubReward reward = (MoPubReward)this.argument;
                // The adapter itself serves as the interaction listener; the null test covers only
                // that reference, not the reward.
                AdLifecycleListener.InteractionListener listener = adapter;
                if (listener != null) {
                    listener.onAdComplete(reward);
                }

                return;
            }
            case 5: {
                TitleUpdateListener listener = (TitleUpdateListener)this.target;
                String text = (String)this.argument;
                TextView titleView = listener.fragment.subtitleTv;
                // If the fragment has no subtitle view, nothing happens.
                if (titleView != null) {
                    // 8 is View.GONE and 4 is View.INVISIBLE. A hidden subtitle is made visible
                    // (0, View.VISIBLE) and emptied, so the check below sees empty current text.
                    if (titleView.getVisibility() == 8 || listener.fragment.subtitleTv.getVisibility() == 4) {
                        listener.fragment.subtitleTv.setVisibility(0);
                        listener.fragment.subtitleTv.setText("");
                    }

                    CharSequence currentText = listener.fragment.subtitleTv.getText();
                    // The update is skipped only when both the new text and the current text are
                    // empty. For example, text "" over current "abc" still sets an empty Spanned
                    // and clears the line, while "" over "" leaves the view alone.
                    if (!TextUtils.isEmpty(text) || !TextUtils.isEmpty(currentText)) {
                        listener.fragment.subtitleTv.setText(Html.fromHtml(text));
                    }
                }

                return;
            }
            case 6: {
                AppOpenAdManager manager = (AppOpenAdManager)this.target;
                Activity activity = (Activity)this.argument;
                // A null manager fails here with NullPointerException, before any of its fields
                // are read.
                Objects.requireNonNull(manager);
                // A finishing activity gets nothing: the dialog is left as is and no ad is shown.
                if (!activity.isFinishing()) {
                    // The loading dialog is closed first. Any exception from dismiss is caught,
                    // and the debug branch only reads the thread name, so a failed dismiss does
                    // not stop the ad from showing.
                    if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
                        try {
                            manager.progressDialog.dismiss();
                        } catch (Throwable error) {
                            String errorText = error.toString();
                            if (DebugConfig.enabled && errorText != null) {
                                Thread thread = Thread.currentThread();
                                thread.getName();
                            }
                        }
                    }

                    // With no loaded ad, the branch ends once the dialog is closed.
                    if (manager.appOpenAd == null) {
                        return;
                    }

                    // Debuggable builds show a short toast (duration 0 is Toast.LENGTH_SHORT)
                    // naming the ad unit id.
                    if (DebugUtils.isDebuggable(manager.context)) {
                        Context context = manager.context;
                        String message = "开屏广告展示--AdId=" + manager.adUnitId;
                        boolean canShow;
                        // The toast needs a usable context. Null blocks it, an Activity must be
                        // neither finishing nor destroyed, and any other Context is accepted.
                        if (context != null) {
                            if (context instanceof Activity) {
                                Activity owner = (Activity)context;
                                canShow = !(owner.isFinishing() || owner.isDestroyed());
                            } else {
                                canShow = true;
                            }
                        } else {
                            canShow = false;
                        }

                        if (canShow) {
                            Toast.makeText(context, message, 0).show();
                        }
                    }

                    // The full-screen callback stored by case 11 is attached before show, so it is
                    // in place for this display.
                    manager.appOpenAd.setFullScreenContentCallback(manager.fullScreenCallback);
                    manager.appOpenAd.show(activity);
                }

                return;
            }
            case 7: {
                RewardedAdManager manager = (RewardedAdManager)this.target;
                Activity activity = (Activity)this.argument;
                Objects.requireNonNull(manager);
                if (!activity.isFinishing()) {
                    if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
                        try {
                            manager.progressDialog.dismiss();
                        } catch (Throwable error) {
                            String errorText = error.toString();
                            if (DebugConfig.enabled && errorText != null) {
                                Thread thread = Thread.currentThread();
                                thread.getName();
                            }
                        }
                    }

                    // Logs an analytics event each time the branch gets past the finishing check.
                    // The event is logged before the ad is shown, using the context that case 9
                    // last stored on the manager.
                    Analytics.getInstance(manager.context).logEvent("选择会员与广告激励广告展示成功", "选择会员与广告激励广告展示成功");
                    if (DebugUtils.isDebuggable(manager.context)) {
                        Context context = manager.context;
                        String message = "激励广告展示--AdId=" + manager.adUnitId;
                        boolean canShow;
                        if (context != null) {
                            if (context instanceof Activity) {
                                Activity owner = (Activity)context;
                                canShow = !(owner.isFinishing() || owner.isDestroyed());
                            } else {
                                canShow = true;
                            }
                        } else {
                            canShow = false;
                        }

                        if (canShow) {
                            Toast.makeText(context, message, 0).show();
                        }
                    }

                    // The callback and earned listener used here are the instances that case 9
                    // built during the last load.
                    manager.rewardedAd.setFullScreenContentCallback(manager.fullScreenCallback);
                    manager.rewardedAd.show(activity, manager.earnedListener);
                }

                return;
            }
            case 8: {
                RewardedInterstitialManager manager = (RewardedInterstitialManager)this.target;
                Activity activity = (Activity)this.argument;
                Objects.requireNonNull(manager);
                if (!activity.isFinishing()) {
                    if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
                        try {
                            manager.progressDialog.dismiss();
                        } catch (Throwable error) {
                            String errorText = error.toString();
                            if (DebugConfig.enabled && errorText != null) {
                                Thread thread = Thread.currentThread();
                                thread.getName();
                            }
                        }
                    }

                    // Uses the same debug-toast guard as the app-open branch.
                    if (DebugUtils.isDebuggable(manager.context)) {
                        Context context = manager.context;
                        String message = "激励插屏广告展示--AdId=" + manager.adUnitId;
                        boolean canShow;
                        if (context != null) {
                            if (context instanceof Activity) {
                                Activity owner = (Activity)context;
                                canShow = !(owner.isFinishing() || owner.isDestroyed());
                            } else {
                                canShow = true;
                            }
                        } else {
                            canShow = false;
                        }

                        if (canShow) {
                            Toast.makeText(context, message, 0).show();
                        }
                    }

                    // This branch attaches no full-screen callback to the ad itself; the reward
                    // listener passed here is the one built in case 10.
                    manager.rewardedAd.show(activity, manager.earnedRewardListener);
                }

                return;
            }
            case 9: {
                InterstitialAdRotator rotator = (InterstitialAdRotator)this.target;
                String level = (String)this.argument;
                Objects.requireNonNull(rotator);
                Objects.requireNonNull(level);
                byte levelIndex;
                // Maps the level name to 0, 1 or 2 by hash code, then confirms with equals, so a
                // different string with the same hash still gets -1. Any other name, for example
                // "ADMOB_FULL", also gets -1.
                switch(level.hashCode()) {
                    case -1324544893:
                        if (level.equals("ADMOB_DEF")) {
                            levelIndex = 0;
                        } else {
                            levelIndex = -1;
                        }
                        break;
                    case -1324536122:
                        if (level.equals("ADMOB_MID")) {
                            levelIndex = 1;
                        } else {
                            levelIndex = -1;
                        }
                        break;
                    case 1888904388:
                        if (level.equals("ADMOB_HIGH")) {
                            levelIndex = 2;
                        } else {
                            levelIndex = -1;
                        }
                        break;
                    default:
                        levelIndex = -1;
                }

                // Only the three known levels start a load. For -1 the block is skipped, but the
                // rotator index still advances below.
                if (levelIndex == 0 || levelIndex == 1 || levelIndex == 2) {
                    RewardedAdManager manager = RewardedAdManager.getInstance();
                    Context context = rotator.context;
                    List adList = rotator.getAdList();
                    int index;
                    // Falls back to the first entry once the index runs past the list, without
                    // resetting rotator.index. With 3 entries and index 4, entry 0 is used and the
                    // index becomes 5, so every later call also uses entry 0. An empty list makes
                    // get(0) throw.
                    if (rotator.index >= rotator.getAdList().size()) {
                        index = 0;
                    } else {
                        index = rotator.index;
                    }

                    String placementId = ((AdChannel)adList.get(index)).adId;
                    Objects.requireNonNull(manager);
                    // Remnant of chunked logging; this message is never long enough to be split.
                    String message;
                    for(message = "==========palcement_id_version="; message.length() > 1998; message = message.substring(1998)) {
                    }

                    // The singleton manager takes the rotator's context, replacing any earlier
                    // one; case 7 later reads it for analytics and the toast.
                    manager.context = context;
                    byte unitLevel;
                    // The level is classified again with the same mapping, to choose the
                    // placeholder id that goes with the placement id. -1 cannot occur here,
                    // because the check above already excluded it.
                    switch(level.hashCode()) {
                        case -1324544893:
                            if (level.equals("ADMOB_DEF")) {
                                unitLevel = 0;
                            } else {
                                unitLevel = -1;
                            }
                            break;
                        case -1324536122:
                            if (level.equals("ADMOB_MID")) {
                                unitLevel = 1;
                            } else {
                                unitLevel = -1;
                            }
                            break;
                        case 1888904388:
                            if (level.equals("ADMOB_HIGH")) {
                                unitLevel = 2;
                            } else {
                                unitLevel = -1;
                            }
                            break;
                        default:
                            unitLevel = -1;
                    }

                    switch(unitLevel) {
                        case 0:
                            // firstNonEmpty receives the list entry's id and the placeholder for
                            // this level; the result becomes the unit id used for this load.
                            manager.adUnitId = manager.firstNonEmpty(placementId, "YOUR_REWARDED_DEF_AD_UNIT_ID");
                            break;
                        case 1:
                            manager.adUnitId = manager.firstNonEmpty(placementId, "YOUR_REWARDED_MID_AD_UNIT_ID");
                            break;
                        case 2:
                            manager.adUnitId = manager.firstNonEmpty(placementId, "YOUR_REWARDED_HIGH_AD_UNIT_ID");
                            break;
                        default:
                            break;
                    }

                    // New callbacks bound to this manager and context replace the earlier ones on
                    // each load. All of them, and the unit id, are set before loadAd runs.
                    manager.loadCallback = new RewardedLoadCallback(manager, context);
                    manager.fullScreenCallback = new RewardedFullScreenCallback(manager, context);
                    manager.earnedListener = new RewardEarnedListener(manager, context);
                    manager.loadAd(context);
                }

                // Advances after every call, matched or not, so the next call moves to the next
                // entry.
                rotator.index += 1;
                return;
            }
            // Follows the same steps as case 9, but for the shared rewarded-interstitial manager,
            // and it uses valueOrDefault to combine the placement id with the placeholder.
            case 10: {
                RewardAdRotator rotator = (RewardAdRotator)this.target;
                String level = (String)this.argument;
                Objects.requireNonNull(rotator);
                Objects.requireNonNull(level);
                byte levelIndex;
                switch(level.hashCode()) {
                    case -1324544893:
                        if (level.equals("ADMOB_DEF")) {
                            levelIndex = 0;
                        } else {
                            levelIndex = -1;
                        }
                        break;
                    case -1324536122:
                        if (level.equals("ADMOB_MID")) {
                            levelIndex = 1;
                        } else {
                            levelIndex = -1;
                        }
                        break;
                    case 1888904388:
                        if (level.equals("ADMOB_HIGH")) {
                            levelIndex = 2;
                        } else {
                            levelIndex = -1;
                        }
                        break;
                    default:
                        levelIndex = -1;
                }

                if (levelIndex == 0 || levelIndex == 1 || levelIndex == 2) {
                    RewardedInterstitialManager manager = RewardedInterstitialManager.getInstance();
                    Context context = rotator.context;
                    List adList = rotator.getAdList();
                    int index;
                    // Uses the same wrap rule as case 9: once the index passes the end, entry 0 is
                    // used on every later call, and an empty list throws.
                    if (rotator.index >= rotator.getAdList().size()) {
                        index = 0;
                    } else {
                        index = rotator.index;
                    }

                    String placementId = ((AdChannel)adList.get(index)).adId;
                    Objects.requireNonNull(manager);
                    // Remnant of chunked logging; this message is never long enough to be split.
                    String message;
                    for(message = "==========palcement_id_version="; message.length() > 1998; message = message.substring(1998)) {
                    }

                    // Stores the rotator's context on the singleton, where case 8 reads it for its
                    // debug toast.
                    manager.context = context;
                    byte unitLevel;
                    switch(level.hashCode()) {
                        case -1324544893:
                            if (level.equals("ADMOB_DEF")) {
                                unitLevel = 0;
                            } else {
                                unitLevel = -1;
                            }
                            break;
                        case -1324536122:
                            if (level.equals("ADMOB_MID")) {
                                unitLevel = 1;
                            } else {
                                unitLevel = -1;
                            }
                            break;
                        case 1888904388:
                            if (level.equals("ADMOB_HIGH")) {
                                unitLevel = 2;
                            } else {
                                unitLevel = -1;
                            }
                            break;
                        default:
                            unitLevel = -1;
                    }

                    switch(unitLevel) {
                        case 0:
                            manager.adUnitId = manager.valueOrDefault(placementId, "YOUR_REWARDED_INTERSTITIAL_DEF_AD_UNIT_ID");
                            break;
                        case 1:
                            manager.adUnitId = manager.valueOrDefault(placementId, "YOUR_REWARDED_INTERSTITIAL_MID_AD_UNIT_ID");
                            break;
                        case 2:
                            manager.adUnitId = manager.valueOrDefault(placementId, "YOUR_REWARDED_INTERSTITIAL_HIGH_AD_UNIT_ID");
                            break;
                        default:
                            break;
                    }

                    // These replace the previous callbacks before loadAd; case 8 later shows the
                    // ad with earnedRewardListener.
                    manager.fullScreenCallback = new InterstitialFullScreenCallback(manager, context);
                    manager.loadCallback = new RewardedInterstitialLoadCallback(manager, context);
                    manager.earnedRewardListener = new RewardEarnedListener2(manager, context);
                    manager.loadAd(context);
                }

                // Advances whether or not a load was started.
                rotator.index += 1;
                return;
            }
            case 11: {
                NativeAdLoader loader = (NativeAdLoader)this.target;
                String level = (String)this.argument;
                Objects.requireNonNull(loader);
                Objects.requireNonNull(level);
                byte levelIndex;
                // Unlike the hash-based lookups, this switch also recognises ADMOB_FULL, giving
                // DEF 0, MID 1, FULL 2 and HIGH 3, with -1 for anything else.
                switch(level) {
                    case "ADMOB_DEF":
                        levelIndex = 0;
                        break;
                    case "ADMOB_MID":
                        levelIndex = 1;
                        break;
                    case "ADMOB_FULL":
                        levelIndex = 2;
                        break;
                    case "ADMOB_HIGH":
                        levelIndex = 3;
                        break;
                    default:
                        levelIndex = -1;
                }

                // DEF and MID skip this block and go straight to the app-open load below, and HIGH
                // reaches it after the check at 517. FULL loads the startup interstitial and
                // returns. An unknown level only advances the index.
                if (levelIndex != 0 && levelIndex != 1) {
                    if (levelIndex == 2) {
                        StartupInterstitialManager manager = StartupInterstitialManager.getInstance();
                        Context context = loader.context;
                        // The unit id comes from the loader's currentAdUnitId rather than from a
                        // list lookup in this code.
                        String adUnitId = loader.currentAdUnitId();
                        Objects.requireNonNull(manager);
                        // Remnant of chunked logging; this message is never long enough to be split.
                        String message;
                        for(message = "==========palcement_id_version="; message.length() > 1998; message = message.substring(1998)) {
                        }

                        manager.context = context;
                        // This is always true inside this branch, because index 2 comes only from
                        // ADMOB_FULL. An empty id is replaced by the placeholder.
                        if (level.equals("ADMOB_FULL")) {
                            manager.adUnitId = TextUtils.isEmpty(adUnitId) ? "YOUR_INTERSTITIAL_FULL_AD_UNIT_ID" : adUnitId;
                        }

                        manager.fullScreenCallback = new StartupAdCallback(manager);
                        manager.loadCallback = new StartupAdLoadCallback(manager, level);
                        // The load uses the manager's own activity field, not the loader's context
                        // stored just above.
                        manager.loadAd(manager.activity);
                        loader.index += 1;
                        return;
                    }

                    if (levelIndex != 3) {
                        loader.index += 1;
                        return;
                    }
                }

                // Reached for DEF, MID and HIGH. The hash lookup below numbers them 0, 1 and 2, so
                // HIGH is 3 in the switch above but 2 here.
                AppOpenAdManager appOpenManager = AppOpenAdManager.getInstance();
                Context appOpenContext = loader.context;
                String appOpenAdUnitId = loader.currentAdUnitId();
                Objects.requireNonNull(appOpenManager);
                // Remnant of chunked logging; this message is never long enough to be split.
                String appOpenMessage;
                for(appOpenMessage = "==========palcement_id_version="; appOpenMessage.length() > 1998; appOpenMessage = appOpenMessage.substring(1998)) {
                }

                appOpenManager.context = appOpenContext;
                byte unitLevel;
                switch(level.hashCode()) {
                    case -1324544893:
                        if (level.equals("ADMOB_DEF")) {
                            unitLevel = 0;
                        } else {
                            unitLevel = -1;
                        }
                        break;
                    case -1324536122:
                        if (level.equals("ADMOB_MID")) {
                            unitLevel = 1;
                        } else {
                            unitLevel = -1;
                        }
                        break;
                    case 1888904388:
                        if (level.equals("ADMOB_HIGH")) {
                            unitLevel = 2;
                        } else {
                            unitLevel = -1;
                        }
                        break;
                    default:
                        unitLevel = -1;
                }

                // Each level passes the loader's id and its own placeholder to firstNonEmpty; the
                // default case cannot be reached, because only the three known levels get this
                // far.
                switch(unitLevel) {
                    case 0:
                        appOpenManager.adUnitId = appOpenManager.firstNonEmpty(appOpenAdUnitId, "YOUR_APP_OPEN_DEF_AD_UNIT_ID");
                        break;
                    case 1:
                        appOpenManager.adUnitId = appOpenManager.firstNonEmpty(appOpenAdUnitId, "YOUR_APP_OPEN_MID_AD_UNIT_ID");
                        break;
                    case 2:
                        appOpenManager.adUnitId = appOpenManager.firstNonEmpty(appOpenAdUnitId, "YOUR_APP_OPEN_HIGH_AD_UNIT_ID");
                        break;
                    default:
                        break;
                }

                // Both callbacks are replaced before loadAd, which here takes no context. The load
                // callback also receives the level name, and case 6 attaches fullScreenCallback
                // when showing.
                appOpenManager.loadCallback = new AppOpenAdCallback(appOpenManager, level);
                appOpenManager.fullScreenCallback = new AppOpenDismissCallback(appOpenManager);
                appOpenManager.loadAd();
                // Advances for every level here, just as the startup branch does at 513.
                loader.index += 1;
                return;
            }
            default: {
                Analytics analytics = (Analytics)this.target;
                String message = (String)this.argument;
                // Type 12 tasks end here. The message is shown as a short toast using the
                // Analytics instance's context.
                Toast.makeText(analytics.context, message, 0).show();
                return;
            }
        }
    }

    /**
     * Each constructor fixes the type tag that matches the classes it accepts, which is what keeps
     * the casts in run() valid.
     */
    public DispatchTask(Analytics analytics, String message) {
        this.type = 12;
        this.target = analytics;
        this.argument = message;
    }
    public DispatchTask(AppOpenAdManager manager, Activity activity) {
        this.type = 6;
        this.target = manager;
        this.argument = activity;
    }
    public DispatchTask(RewardedAdManager manager, Activity activity) {
        this.type = 7;
        this.target = manager;
        this.argument = activity;
    }
    public DispatchTask(RewardedInterstitialManager manager, Activity activity) {
        this.type = 8;
        this.target = manager;
        this.argument = activity;
    }
    /**
     * The service is stored as the target; run() treats it as a JobService when finishing the job.
     */
    public DispatchTask(JobInfoSchedulerService service, JobParameters parameters) {
        this.type = 0;
        this.target = service;
        this.argument = parameters;
    }
    public DispatchTask(AdAdapter adapter, MoPubReward reward) {
        this.type = 4;
        this.target = adapter;
        this.argument = reward;
    }
    public DispatchTask(InterstitialAdRotator rotator, String level) {
        this.type = 9;
        this.target = rotator;
        this.argument = level;
    }
    public DispatchTask(RewardAdRotator rotator, String level) {
        this.type = 10;
        this.target = rotator;
        this.argument = level;
    }
    public DispatchTask(NativeAdLoader loader, String level) {
        this.type = 11;
        this.target = loader;
        this.argument = level;
    }
    public DispatchTask(ProviderSet providerSet, Provider provider) {
        this.type = 2;
        this.target = providerSet;
        this.argument = provider;
    }

    public DispatchTask(FileTypeResolver resolver, Provider provider) {
        this.type = 1;
        this.target = resolver;
        this.argument = provider;
    }


    public DispatchTask(Map.Entry entry, Event event) {
        this.type = 3;
        this.target = entry;
        this.argument = event;
    }

    public DispatchTask(TitleUpdateListener listener, String text) {
        this.type = 5;
        this.target = listener;
        this.argument = text;
    }


}

/*
 * Main-screen ViewModel that starts background jobs in its viewModelScope and decides when to show
 * the home interstitial on tab changes. initConfig launches three coroutines, and getStoryList
 * launches one that calls DownloadingDataKt. tryShowInterstitial keeps daily counters in shared
 * preferences. Those counters are written through PrefsUtils but read straight from the
 * video_download_info preferences, so both must refer to the same store for the daily limit to
 * hold.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import ads.HomeInterstitialManager;

import ads2.AdConfig;

import analytics.Analytics;

import app.download2.DownloadEntity;

import app.media.PrefsUtils;
import app.viewmodel.AdsFlowRatioKt;
import app.viewmodel.DownloadingDataKt;
import app.viewmodel.InitLoadMopubKt;
import app.viewmodel.LoadEnjoyAdsListKt;

import com.obsavel.maincomponent.base.MostBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import storysaver.ins.fb.twitter.videodownloader.R;

import vip.VipSharePreference;

public final class MainViewModel extends ViewModel {
    public MutableLiveData<ArrayList<DownloadEntity>> items = new MutableLiveData<>();

    /**
     * Starts the main screen's ad jobs: the server ad configuration, the splash image ad for the
     * next start, and (after 1.5 s) the preloading of every placement.
     */
    public final void initConfig(MostBaseActivity activity) {
        Context context = activity.getApplicationContext();
        // Main-looper Handler, so anything the ad-ratio job posts through it runs on the UI
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // All three jobs live in viewModelScope and are cancelled when the ViewModel is cleared.
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> AdsFlowRatioKt.getAdsFlowRatio(context, handler, c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> LoadEnjoyAdsListKt.loadEnjoyAdsList(context, this, c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> InitLoadMopubKt.initLoadMopub(activity, c));
    }

    /**
     * Loads the unfinished downloads into items, where the main screen offers to continue them.
     */
    public final void getStoryList(Context context, MainViewModel viewModel) {
        // The launched job receives the viewModel argument rather than this, while the scope
        // belongs to this ViewModel.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> DownloadingDataKt.getDownloadingData(viewModel, c));
    }

    /** The app has no version service to ask; nothing is fetched. */
    public final void getVersionInfo() {
    }

    /** The app keeps no play history; nothing is queried. */
    public final void queryPlayHistory(Context context, Handler handler) {
    }

    /**
     * Counts one tab change and shows the home interstitial on the 2nd, 7th, 12th and later
     * changes of the day. This requires ads to be enabled, the user not to be VIP, the day's shown
     * count to be under playAdMaxTimes and the ad to be loaded. Returns true only when the display
     * was started.
     */
    public final boolean tryShowInterstitial(MostBaseActivity activity) {
        if (activity.isFinishing()) {
            return false;
        }
        Boolean isVip = VipSharePreference.isVip(activity);
        if (isVip.booleanValue()) {
            return false;
        }
        boolean shouldShow = false;
        if (AdConfig.playAdEnabled != 0) {
            // The key is the date as yyyyMMdd, formatted in the default time zone, so it changes
            // at local midnight.
            String nowDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
            boolean sameDay;
            // Objects.equals tolerates a stored value of null, so a missing date counts as a new
            // day.
            if (!Objects.equals(nowDate, PrefsUtils.getString(activity, "inter_date"))) {
                PrefsUtils.setString(activity, "inter_date", nowDate);
                sameDay = false;
            } else {
                sameDay = true;
            }
            // A new day resets the tab-change and shown-ad counters
            if (!sameDay) {
                PrefsUtils.setInt(activity, "change_tab_times", 0);
                PrefsUtils.setInt(activity, "show_inter_ad_all_times", 0);
            }
            // Once the day's shown count reaches playAdMaxTimes, tab changes are no longer counted
            // at all.
            if (activity.getSharedPreferences("video_download_info", 0).getInt("show_inter_ad_all_times", 0) < AdConfig.playAdMaxTimes) {
                int i = activity.getSharedPreferences("video_download_info", 0).getInt("change_tab_times", 0) + 1;
                PrefsUtils.setInt(activity, "change_tab_times", i);
                // Example: counts 1 to 7 give true at 2 and 7; (1 - 2) % 5 is -1 in Java, so the
                // first change never shows.
                shouldShow = (i + (-2)) % 5 == 0;
            }
        }
        if (!shouldShow) {
            return false;
        }
        // The trigger event is logged whenever the schedule says to show, even if the ad turns out
        // not to be loaded.
        Analytics.getInstance(activity).logEvent("tab切换广告触发", "tab切换广告触发");
        HomeInterstitialManager hotInterManager = HomeInterstitialManager.getInstance();
        // If the ad is not loaded this returns false, but the tab counter has already advanced, so
        // the next chance comes five changes later.
        if (hotInterManager.isLoaded) {
            Analytics.getInstance(activity).logEvent("tab切换广告展示成功", "启动插屏广告展示成功");
            HomeInterstitialManager interstitial = HomeInterstitialManager.getInstance();
            Objects.requireNonNull(interstitial);
            if (!activity.isFinishing()) {
                // The loading dialog is shown only for an activity that is not finishing; the
                // delayed message is sent either way.
                interstitial.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.str_loading));
            }
            // Message 0 reaches the manager's handler one second later; what follows happens in
            // that handler.
            interstitial.handler.sendEmptyMessageDelayed(0, 1000L);
            // The shown count is raised here, when the delayed display is scheduled.
            int i2 = activity.getSharedPreferences("video_download_info", 0).getInt("show_inter_ad_all_times", 0) + 1;
            PrefsUtils.setInt(activity, "show_inter_ad_all_times", i2);
            return true;
        }
        return false;
    }
}

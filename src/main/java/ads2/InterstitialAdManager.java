/*
 * Decides whether to show an interstitial ad after a video finishes playing or a download
 * completes, and only for non-VIP users. Both methods share one stored day stamp and three
 * counters in preferences. On the first call of a new day all counters are zeroed. Then a per-kind
 * counter is advanced and tested against a spacing rule, and a shared shown-count caps the day's
 * total. An ad counts as shown only when the matching ad manager reports it is loaded or ready,
 * after which that manager is asked to show it through a loading dialog and a delayed handler
 * message.
 */
package ads2;

import ads.PlayInterstitialManager;

import analytics.Analytics;

import android.app.Activity;
import android.app.ProgressDialog;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;

import app.media.PrefsUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import storysaver.ins.fb.twitter.videodownloader.R;

import kotlin.jvm.internal.Intrinsics;

import vip.VipSharePreference;

public final class InterstitialAdManager {
    /**
     * Single shared instance; all state below is static, so every caller sees the values from the
     * most recent showPlayCompleteAd call.
     */
    public static final InterstitialAdManager instance = new InterstitialAdManager();

    /**
     * Held weakly so the static field does not keep a finished activity from being garbage
     * collected.
     */
    public static WeakReference<Activity> activityRef;

    public static ArrayList<VideoFileData> videoList;

    public static ArrayList<VideoFileData> playList;

    public static ShareTarget adHelper;

    /**
     * Returns true only when an ad was counted as shown. Bit 8 of i discards arrayList2 and bit 16
     * discards shareTarget, so callers can leave them out; the interstitialAdManager argument is
     * not read.
     */
    public static boolean showPlayCompleteAd(InterstitialAdManager interstitialAdManager, Activity activity, VideoFileData videoFileData, ArrayList arrayList, ArrayList arrayList2, ShareTarget shareTarget, int i) {
        boolean z;
        if ((i & 8) != 0) {
            arrayList2 = null;
        }
        if ((i & 16) != 0) {
            shareTarget = null;
        }
        // The four static fields are overwritten before any check, even when the method ends up
        // returning false.
        activityRef = activity != null ? new WeakReference<>(activity) : null;
        videoList = arrayList;
        playList = arrayList2;
        adHelper = shareTarget;
        if (activity != null && !activity.isFinishing()) {
            Boolean isVip = VipSharePreference.isVip(activity);
            Intrinsics.checkNotNull(isVip, "VipSharePreference.isVip(activity)");
            if (!isVip.booleanValue()) {
                boolean z2 = false;
                if (AdConfig.playAdEnabled != 0) {
                    // Today as an eight-digit year-month-day string in the device time zone,
                    // compared with the stored inter_date.
                    String nowDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
                    // Counters are reset once per day
                    if (!Intrinsics.areEqual(nowDate, PrefsUtils.getString(activity, "inter_date"))) {
                        z = false;
                        Intrinsics.checkNotNull(nowDate, "nowDate");
                        PrefsUtils.setString(activity, "inter_date", nowDate);
                    } else {
                        z = true;
                    }
                    // On a new day the play and download counts and the shared show count are
                    // zeroed before the cap is checked.
                    if (!z) {
                        PrefsUtils.setInt(activity, "play_times", 0);
                        PrefsUtils.setInt(activity, "download_times", 0);
                        PrefsUtils.setInt(activity, "show_inter_ad_all_times", 0);
                    }
                    // Under the cap, play_times advances on every call even if no ad is then
                    // shown. Spacing trace: a previous count of 0 gives 1 (no ad); 1 gives 2,
                    // where (1-2)%2 is -1 (no ad); 2 gives 3 (ad); 4 gives 5 (ad). So ads fall on
                    // every odd play from the third.
                    if (activity.getSharedPreferences("video_download_info", 0).getInt("show_inter_ad_all_times", 0) < AdConfig.playAdMaxTimes) {
                        int i2 = activity.getSharedPreferences("video_download_info", 0).getInt("play_times", 0);
                        int i3 = i2 + 1;
                        PrefsUtils.setInt(activity, "play_times", i3);
                        if (i3 > 1) {
                            z2 = (i2 - 2) % 2 == 0;
                        }
                    }
                    // If the ad is not loaded, the play slot is spent and false is returned
                    // without touching the shown count.
                    if (z2) {
                        PlayInterstitialManager playAd = PlayInterstitialManager.getInstance();
                        Intrinsics.checkNotNull(playAd, "PlayInterstitialManager.getInstance()");
                        if (playAd.isLoaded) {
                            PlayInterstitialManager playAdManager = PlayInterstitialManager.getInstance();
                            if (playAdManager.interstitialAd != null) {
                                if (!activity.isFinishing()) {
                                    // The dialog is skipped for a finishing activity, but the
                                    // handler message is still posted.
                                    playAdManager.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.str_loading));
                                }
                                playAdManager.handler.sendEmptyMessageDelayed(0, 1000L);
                            }
                            // Raising the shared count here is what enforces the daily cap for
                            // both play and download ads.
                            PrefsUtils.setInt(activity, "show_inter_ad_all_times", activity.getSharedPreferences("video_download_info", 0).getInt("show_inter_ad_all_times", 0) + 1);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses the same daily reset and shared cap as showPlayCompleteAd, but is driven by
     * download_times. Returns false for a null or finishing activity, for VIP users, for a skipped
     * slot, or when the ad manager is not ready.
     */
    public final boolean showDownloadCompleteAd(Activity activity) {
        boolean z;
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        Boolean isVip = VipSharePreference.isVip(activity);
        Intrinsics.checkNotNull(isVip, "VipSharePreference.isVip(activity)");
        if (isVip.booleanValue()) {
            return false;
        }
        boolean z2 = false;
        if (AdConfig.playAdEnabled != 0) {
            String nowDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
            // Counters are reset once per day
            if (!Intrinsics.areEqual(nowDate, PrefsUtils.getString(activity, "inter_date"))) {
                z = false;
                Intrinsics.checkNotNull(nowDate, "nowDate");
                PrefsUtils.setString(activity, "inter_date", nowDate);
            } else {
                z = true;
            }
            if (!z) {
                PrefsUtils.setInt(activity, "download_times", 0);
                PrefsUtils.setInt(activity, "play_times", 0);
                PrefsUtils.setInt(activity, "show_inter_ad_all_times", 0);
            }
            if (activity.getSharedPreferences("video_download_info", 0).getInt("show_inter_ad_all_times", 0) < AdConfig.playAdMaxTimes) {
                // Trace: the new count n triggers when (n-2)%3 is 0, so n of 2, 5 and 8 qualify; n
                // of 1 gives -1 and does not.
                int i = activity.getSharedPreferences("video_download_info", 0).getInt("download_times", 0);
                int i2 = i + 1;
                PrefsUtils.setInt(activity, "download_times", i2);
                if ((i2 - 2) % 3 == 0) {
                    z2 = true;
                }
            }
        }
        if (!z2) {
            return false;
        }
        // The event is logged whenever a slot qualifies, before readiness is known, so it can fire
        // without an ad being shown.
        Analytics.getInstance(activity).logEvent("开始下载插屏广告触发", "开始下载插屏广告触发");
        ads.InterstitialAdManager downloadAd = ads.InterstitialAdManager.getInstance();
        Intrinsics.checkNotNull(downloadAd, "InterstitialAdManager.getInstance()");
        if (!downloadAd.ready) {
            return false;
        }
        ads.InterstitialAdManager downloadAdManager = ads.InterstitialAdManager.getInstance();
        if (!activity.isFinishing()) {
            downloadAdManager.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.str_loading));
        }
        // Message 0 reaches the download ad manager's handler after 1000 ms, whether or not the
        // dialog was shown.
        downloadAdManager.handler.sendEmptyMessageDelayed(0, 1000L);
        PrefsUtils.setInt(activity, "show_inter_ad_all_times", activity.getSharedPreferences("video_download_info", 0).getInt("show_inter_ad_all_times", 0) + 1);
        return true;
    }
}

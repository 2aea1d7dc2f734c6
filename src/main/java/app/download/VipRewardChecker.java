/*
 * Decides whether a download must be blocked for a non-VIP user and, if so, shows a rewarded-ad
 * prompt. It returns true only when the prompt was shown. A null context, a VIP user or a
 * remaining reward credit all return false.
 */
package app.download;

import android.content.Context;

import ads.RewardedInterstitialManager;

import analytics.Analytics;

import app.dialog.MainDialogs;

import app.media.PrefsUtils;

import vip.VipSharePreference;

public final class VipRewardChecker {
    public static final boolean handleDownloadLimit(Context activity) {
        if(activity!=null){
            Boolean  vip = VipSharePreference.isVip(activity);
            if (!vip) {

                int rewardTimes = activity.getSharedPreferences("video_download_info", 0).getInt("reward_times", 0);
                // Each allowed download spends one stored credit. For example, a count of 2 is
                // stored as 1 and the download goes ahead.
                if (rewardTimes > 0) {
                    PrefsUtils.setInt(activity, "reward_times", rewardTimes - 1);

                } else {

                    //弹出下载次数限制弹框
                    Analytics.getInstance(activity).logEvent("弹出下载次数限制弹框", "");
                    RewardedInterstitialManager instance = RewardedInterstitialManager.getInstance();
                    // The rewarded-interstitial dialog is offered when that ad is already loaded,
                    // and the plain rewarded-ad dialog otherwise.
                    if (instance.loaded) {
                        MainDialogs.INSTANCE.showGuideRewardedInterAdDialog(activity);
                    } else {
                        MainDialogs.INSTANCE.showGuideRewardedAdDialog(activity);
                    }
                   return true;
                }
            }
        }

        return false;
    }

}

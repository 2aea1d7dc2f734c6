/*
 * Parses the server ad-config JSON into the shared adResponse and copies its interstitial limits
 * into AdConfig. It then resets the daily reward quota on a new day and asks every ad loader to
 * load its next ad. Ad-free users stop right after parsing, so no limits are copied and nothing
 * loads. Before the start-screen channel list is handed to NativeAdLoader, a second entry that
 * repeats the first entry's name is moved to the end.
 */
package ads;

import android.content.Context;

import com.obsavel.videodownload.mvvm.model.bean.ShuffleAdResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.vip.AdAvailabilityChecker;
import ads2.AdConfig;
import app.ads.loader.AdMobLoader;
import app.ads.loader.AdMobRotator;
import app.ads.loader.AdmobTierLoader;
import app.ads.loader.AdmobTierLoaderSecond;
import app.ads.loader.InterstitialAdRotator;
import app.ads.loader.MixedAdLoader;
import app.ads.loader.MixedAdLoaderSecond;
import app.ads.loader.MixedAdLoaderThird;
import app.ads.loader.NativeAdLoader;
import app.ads.loader.RewardAdRotator;
import app.media.DebugConfig;
import app.media.PrefsUtils;
import app.ad.Logger;

/**
 * 广告拉取频率管理工具类，所有的广告获取到后 请在这个方法里走业务
 */
public class AdConfigManager {

    public static AdConfigManager instance;

    /**
     * This is reassigned at the start of every applyShuffleConfig call, before the ad-free check.
     * The null checks below cover a parse that yields null.
     */
    public static ShuffleAdResponse adResponse = new ShuffleAdResponse();

    /**
     * 解析广告配置并刷新各广告位
     */
    public static void applyShuffleConfig(Context context, String jsonResponse) {
        adResponse = ShuffleAdResponse.parseShuffleInfo(jsonResponse);
        if (AdAvailabilityChecker.isAdFree(context)) {
            return;
        }
        if (adResponse != null) {
            adResponse.getIncentive_ad_status();
            // The names cross over: the inter-time values go to the play fields and the open-time
            // values go to the download fields.
            AdConfig.playAdEnabled = adResponse.getAd_inter_time();
            AdConfig.downloadAdEnabled = adResponse.getAd_open_time();
            AdConfig.playAdMaxTimes = adResponse.getAd_inter_time_number();
            AdConfig.downloadAdMaxTimes = adResponse.getAd_open_time_number();
        }

        // 激励广告次数
        String rewardCacheDate = new SimpleDateFormat(
                "yyyyMMdd", Locale.CHINA).format(
                new Date());
        String rewardSAVE_DATA = PrefsUtils.getString(context, "reward_date");
        if (!rewardCacheDate.equals(rewardSAVE_DATA)) {
            PrefsUtils.setString(context, "reward_date", rewardCacheDate);
            PrefsUtils.setInt(
                    context, "reward_times", 2);
        }

        if (adResponse != null) {
            if (adResponse.getStartScreenAccSuportAdChannelsList() != null) {
                String[] keys = AdKeyGroups.appOpenKeys;
                if (DebugConfig.isDebug) {
                    Logger.log("Thread.currentThread()");
                }
                NativeAdLoader nativeAdLoader = NativeAdLoader.getInstance();
                List < AdChannel > adInfoList =
                        adResponse.getStartScreenAccSuportAdChannelsList();
                AdChannel adChannelInfoTemp = null;
                // Only index 1 is acted on. If its name equals the first entry's name, it is
                // removed and the first entry is appended, so [A, A, B] becomes [A, B, A]. Indices
                // from 2 on are skipped.
                for (int i = 0; i < adInfoList.size(); i++) {
                    if (i == 0) {
                        adChannelInfoTemp = adInfoList.get(0);
                    } else if (i == 1) {
                        if (adInfoList.get(1).name.equals(
                                adChannelInfoTemp.name)) {
                            adInfoList.remove(1);
                            adInfoList.add(adChannelInfoTemp);
                        }
                    } else {
                        continue;
                    }
                }
                // A new ArrayList is assigned, so the loader's list is a separate list object from
                // the one returned by the response.
                ArrayList < AdChannel > finalList =
                        new ArrayList<>();
                finalList.addAll(adInfoList);

                nativeAdLoader.ads = finalList;
                NativeAdLoader.getInstance().loadNext();
            }
        } else {
            // With no parsed response, the native loader is still asked to load, without a new
            // list being assigned.
            String[] keys = AdKeyGroups.appOpenKeys;
            if (DebugConfig.isDebug) {
                Logger.log("Thread.currentThread()");
            }
            NativeAdLoader.getInstance().loadNext();
        }

            // These loads run on every call that gets past the ad-free check, whether or not
            // parsing produced a response.
            RewardAdRotator.getInstance()
                    .loadNextAd();
            // Creates the static instance on first use. The same check-then-create step is
            // repeated for each loader that exposes a public instance field.
            if (AdmobTierLoader.instance == null) {
                AdmobTierLoader.instance = new AdmobTierLoader();
            }
            AdmobTierLoader.instance.loadNext();
            if (AdmobTierLoaderSecond.instance == null) {
                AdmobTierLoaderSecond.instance =
                        new AdmobTierLoaderSecond();
            }
            AdmobTierLoaderSecond.instance.loadNext();
            MixedAdLoaderThird.getInstance().loadNext();
            MixedAdLoaderSecond.getInstance().loadNext();
            if (AdMobLoader.instance == null) {
                AdMobLoader.instance = new AdMobLoader();
            }
            AdMobLoader.instance.loadNextAd();

        InterstitialAdRotator
                .getInstance()
                .loadNextAd();
            if (AdMobRotator.instance == null) {
                AdMobRotator.instance = new AdMobRotator();
            }
            AdMobRotator.instance.loadNextAd();
                MixedAdLoader.getInstance()
                        .loadNext();
    }
    }

/*
 * Waits one and a half seconds, then starts loading the home, play, general and startup
 * interstitials, the home and studio banners, and rewarded ads, each through its singleton
 * manager. The studio banner gets an adaptive width in dp, taken from the screen width minus a
 * margin.
 */
package app.viewmodel

import ads.BannerAdManager
import ads.HomeBannerAd
import ads.HomeInterstitialManager
import ads.InterstitialAdManager
import ads.PlayInterstitialManager
import ads.RewardedAdManager
import ads.StartupInterstitialManager
import ads.StudioBannerAd
import android.app.Activity
import config.ScreenUtils
import kotlinx.coroutines.delay
import storysaver.ins.fb.twitter.videodownloader.R

suspend fun initLoadMopub(activity: Activity){
    delay(1500)
    var adManager: InterstitialAdManager
    HomeInterstitialManager.getInstance().loadAd(activity)
    PlayInterstitialManager.getInstance().loadAd(activity)

    adManager = InterstitialAdManager.getInstance()
    adManager.load(activity)

    StartupInterstitialManager.getInstance().loadAd(activity)
    // 首页bannerAd
    HomeBannerAd.getInstance().loadAd(activity)

    val bannerAdManager = BannerAdManager.getInstance()
    bannerAdManager.loadBanner(activity)
    // 屏幕宽度减去边距后换算成 dp
    val width =
        ScreenUtils.getScreenWidth(activity) - activity.resources.getDimensionPixelSize(R.dimen.dp_28)
    // Converts pixels to dp, rounded to the nearest value: 1000 px at density 2.75 gives 363.6 +
    // 0.5, which truncates to 364.
    val stageWidth =
        (width / activity.resources.displayMetrics.density + 0.5f).toInt()
    StudioBannerAd.getInstance().loadAdaptive(activity, stageWidth)
    val rewardedAdManager = RewardedAdManager.getInstance()
    rewardedAdManager.loadAd(activity)
}

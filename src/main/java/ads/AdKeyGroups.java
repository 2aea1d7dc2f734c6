/*
 * Holds constant arrays of ad key names, one array per placement kind. Several placements reuse
 * identical lists.
 */
package ads;

public class AdKeyGroups {

    // 常用组合
    public static final String[] appOpenKeys = {
            "ADMOB_HIGH"
    };
    /**
     * ADMOB_HIGH, ADMOB_MID and ADMOB_DEF are the keys that NativeAdManager.loadAd2 maps to unit
     * ids.
     */
    public static final String[] interstitialKeys = {
            "ADMOB_HIGH",
            "ADMOB_MID",
            "ADMOB_DEF"
    };
    public static final String[] rewardedKeys = {
            "ADMOB_HIGH"
    };
    public static final String[] nativeBannerKeys = {
            "ADMOB_NATIVE_HIGH",
            "ADMOB_BANNER_HIGH"
    };

    public static final String[] startScreenKeys = {
            "ADMOB_HIGH",
    };

    public static final String[] splashKeys = {
            "ADMOB_HIGH",
    };

    /**
     * ADMOB_FULL and the NATIVE/BANNER keys have no case in NativeAdManager.loadAd2. Passing one
     * there leaves adUnitId as a previous call set it.
     */
    public static final String[] fullScreenKeys = {
            "ADMOB_FULL",
            "ADMOB_HIGH",
            "ADMOB_MID",
            "ADMOB_DEF",
    };

    public static final String[] homeKeys = {
            "ADMOB_HIGH",
    };

    public static final String[] nativeKeys = {
            "ADMOB_NATIVE_HIGH",
            "ADMOB_BANNER_HIGH"
    };

    public static final String[] bannerKeys = {
            "ADMOB_NATIVE_HIGH",
            "ADMOB_BANNER_HIGH"
    };

}

/*
 * When a stored debug flag is on, this builds a label of the form type==id from the ad type and a
 * trimmed ad id. Otherwise it returns the given channel unchanged, or an empty string when that
 * channel is null or empty.
 */
package ads;

import android.content.Context;

public class AdChannelResolver {

    public static String resolveAdChannel(Context context, String adChannel, String adType, String adId) {
        String prefsName = "video_download_info";
        // The preference key has the same name as the preferences file. A missing value reads as
        // false, so the pass-through branch runs.
        Boolean boolVal = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(prefsName, false);
        boolean isDebuggAds = boolVal;

        // In this branch adType and adId must be non-null, because equals and lastIndexOf are
        // called on them directly.
        if (isDebuggAds) {
            // Facebook：取 adId 最后 '_' 之后的部分
            if (adType.equals("facebook")) {
                String p = adId;
                // If there is no '_' in the id, idx is -1 and substring(0) keeps the whole id.
                int idx = p.lastIndexOf("_");
                adId = p.substring(idx + 1, p.length());
            }
            // Admob 两种情况：取 adId 最后 '/' 之后的部分
            if (adType.equals("admob") || adType.equals("admob-def")) {
                String p = adId;
                int idx = p.lastIndexOf("/");
                adId = p.substring(idx + 1, p.length());
            }
            // 超过 10 个字符时只保留最后 4 个字符
            String last4 = (adId.length() > 10) ? adId.substring(adId.length() - 4) : adId;
            adChannel = adType + "==" + last4;
            return adChannel;
        } else {
            // 非 debug：如果 passed adChannel 为空，则使用默认 ""
            if (adChannel == null || adChannel.equals("")) {
                return "";
            } else {
                return adChannel;
            }
        }
    }
}

/*
 * Stores string, int and boolean values in one private SharedPreferences file. The file name and
 * every key share the xvideoshoweditor_ prefix. Each put overload writes a single value and
 * commits synchronously. The getters return a fixed default ("", 0 or false) when the key is
 * absent. The constants name keys for click counters, default icons, login data, tip flags and
 * Facebook and Google account details.
 */
package com.obsavel.videodownload.VsCommunity.Api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 轻量级数据存储类
 */

public class VsCommunityKeySharedPreferences {

    /**
     * Shared by the file name and every key constant. Changing it moves all reads and writes to
     * new names, so earlier stored values are no longer found.
     */
    private static final String VsCommunityKeyFix = "xvideoshoweditor_";
    /**
     * Every method below opens this same file in private mode.
     */
    private static final String VsCommunityKeyFileName = VsCommunityKeyFix + "android123456";
    /**
     * These match what the getters return for a missing key, but the getters use literals, so
     * changing these constants does not change their results.
     */
    public static final String VsCommunityDefaluteValues = "";
    public static final int VsCommunityIntDefaluteValues = 0;
    public static final boolean VsCommunityBooleanDefaluteValues = false;

    public static final String SHUFFLE_MAIN_ONCLICK_COUNT = VsCommunityKeyFix + "main";
    public static final String SHUFFLE_SHARE_ONCLICK_COUNT = VsCommunityKeyFix + "share";
    public static final String SHUFFLE_MAIN_EDITOR_ONCLICK_COUNT = VsCommunityKeyFix + "maineditor";
    public static final String SHUFFLE_STICKER_ONCLICK_COUNT = VsCommunityKeyFix + "sticker";
    public static final String SHUFFLE_CHOOSER_ONCLICK_COUNT = VsCommunityKeyFix + "chooser";

    public static final String MainActivityLocal_onclick_count_Shuffle_icon = VsCommunityKeyFix + "mainActivitylocalonclickcount";
    public static final String MainEditorActivityLocal_onclick_count_Shuffle_icon = VsCommunityKeyFix + "maineditorActivitylocalonclickcount";
    public static final String ConfigStickerActivityLocal_onclick_count_Shuffle_icon = VsCommunityKeyFix + "ConfigstickerActivitylocalonclickcount";
    public static final String StickerActivityLocal_onclick_count_Shuffle_icon = VsCommunityKeyFix + "stickerActivitylocalonclickcount";
    public static final String ChooserActivityLocal_onclick_count_Shuffle_icon = VsCommunityKeyFix + "chooserActivitylocalonclickcount";
    public static final String ShareActivityLocal_onclick_count_Shuffle_icon = VsCommunityKeyFix + "ShareActivitylocalonclickcount";
    public static final String StickerDetailActivityLocal_onclick_count_banner = VsCommunityKeyFix + "stickerDetailActivitylocalonclickbannercount";
    public static final String ShareActivityLocal_onclick_count_banner = VsCommunityKeyFix + "ShareActivitylocalonclickbannercount";

    public static final String MainActivity_defult_Shuffle_icon = VsCommunityKeyFix + "maindefulticon";
    public static final String ShareActivity_defult_Shuffle_icon = VsCommunityKeyFix + "sharedefulticon";
    public static final String MainEditorActivity_defult_Shuffle_icon = VsCommunityKeyFix + "maineditordefulticon";
    public static final String StickerActivity_defult_Shuffle_icon = VsCommunityKeyFix + "stickerdefulticon";
    public static final String ChooserActivity_defult_Shuffle_icon = VsCommunityKeyFix + "chooserdefulticon";


    /**
     * Written by VSCommunityRequest.putParam for login and register actions.
     */
    public static final String VsCommunityKey_LoginID = VsCommunityKeyFix + "LoginID";//记录登录或注册请求的RequestID
    public static final String VsCommunityKey_LoginUserID = VsCommunityKeyFix + "UserId";//用户USERID
    public static final String VsCommunityKey_Loging_UserName = VsCommunityKeyFix + "username";//保存登入的用户账号
    public static final String VsCommunityKey_Loging_UserPassWord = VsCommunityKeyFix + "password";//保存登入的用户密码

    public static final String VsCommunityKey_Loging_User_nickName = VsCommunityKeyFix + "usernickname";
    public static final String VsCommunityKey_Loging_User_iconName = VsCommunityKeyFix + "userIconName";
    public static final String VsCommunityKey_LoginType = VsCommunityKeyFix + "logintype";//登录类型
    public static final String VsCommunityKey_Video_ID = VsCommunityKeyFix + "OriginVideoId";//VideoId

    public static final String VsCommunityKey_contest_list_tips_is_delete = VsCommunityKeyFix + "vscontest_list_tips_is_delete";
    public static final String VsCommunityKey_recommendvideos_list_tips_is_delete = VsCommunityKeyFix + "recommendvideos_list_tips_is_delete";
    public static final String VsCommunityKey_videodetail_award_tips_is_delete = VsCommunityKeyFix + "videodetail_award_tips_is_delete";//VsCommunity用户VideoDetail领取成功积分弹出页面提示删除

    //facebook
    public static final String VsCommunityKey_FacebookUserId = VsCommunityKeyFix + "facebookuserid";//用户USERID
    public static final String VsCommunityKey_FacebookAccountName = VsCommunityKeyFix + "facebookaccountname";//保存登入的facebook用户账号
    public static final String VsCommunityKey_FacebookDisplayName = VsCommunityKeyFix + "facebookdisplayname";//保存登入的facebook用户显示名

    //Google
    public static final String VsCommunityKey_GoogleUserId = VsCommunityKeyFix + "googleuserid";//用户USERID
    public static final String VsCommunityKey_GoogleAccountName = VsCommunityKeyFix + "googleaccountname";//保存登入的Google用户账号
    public static final String VsCommunityKey_GoogleDisplayName = VsCommunityKeyFix + "googledisplayname";//保存登入的Google用户显示名
    public static final String VsCommunityKey_GoogleChannelId = VsCommunityKeyFix + "googlechannelid";//保存登入的Google频道ID


    /**
     * commit writes to storage before returning, on the caller's thread. Writing a key that held
     * another type replaces the old value.
     */
    public static void put(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(VsCommunityKeyFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putString(key, value);
        editor.commit();
    }

    public static void put(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(VsCommunityKeyFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putInt(key, value);
        editor.commit();
    }

    public static void put(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(VsCommunityKeyFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * The contains check makes a missing key return "". A key stored as int or boolean still makes
     * getString throw ClassCastException.
     */
    public static String get(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(VsCommunityKeyFileName,
                Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getString(key, "");
        } else {
            return "";
        }
    }

    /**
     * Returns false for a missing key. A key stored with another type makes getBoolean throw
     * ClassCastException.
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(VsCommunityKeyFileName,
                Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getBoolean(key, false);
        } else {
            return false;
        }
    }

    /**
     * Returns 0 for a missing key. A key stored with another type makes getInt throw
     * ClassCastException.
     */
    public static int getInt(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(VsCommunityKeyFileName,
                Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getInt(key, 0);
        } else {
            return 0;
        }
    }


}

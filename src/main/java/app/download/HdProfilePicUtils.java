/*
 * Chooses one profile picture url for a user record by trying sources in a fixed order: the plain
 * profile url (skipped when postOnly is true), then the last non-empty entry of the HD version
 * list, then the HD url info. Each later step runs only while no url has been found. The result is
 * null when every source is missing or empty.
 */
package app.download;

import android.text.TextUtils;

import com.obsavel.videodownload.mvvm.model.bean.HdProfilePicVersion;
import com.obsavel.videodownload.mvvm.model.bean.UserDetail;
import com.obsavel.videodownload.mvvm.model.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.text.StringsKt;

public final class HdProfilePicUtils {
    public static final String getProfilePicUrl(UserInfoBean userInfoBean, boolean postOnly) {
        String profilePicUrl = null;
        if (!postOnly) {
            UserDetail user;
            boolean profilePicUrlIsNull;
            if (userInfoBean == null || (user = userInfoBean.getUser()) == null) {
                profilePicUrlIsNull = true;
            } else {
                String profile_pic_url = user.getProfile_pic_url();
                // Whitespace-only urls count as missing here, so a url made of spaces falls
                // through to the HD sources.
                if (profile_pic_url == null || StringsKt.isBlank(profile_pic_url)) {
                    profilePicUrlIsNull = true;
                } else {
                    profilePicUrlIsNull = false;
                }
            }
            if (!profilePicUrlIsNull) {
                if (userInfoBean != null && (user = userInfoBean.getUser()) != null) {
                    profilePicUrl = user.getProfile_pic_url();
                }
            }
            if (!TextUtils.isEmpty(profilePicUrl)) {
                return profilePicUrl;
            }
        }
        List<HdProfilePicVersion> hd_profile_pic_versions = null;
        UserDetail user;
        if (userInfoBean != null && (user = userInfoBean.getUser()) != null) {
            hd_profile_pic_versions = user.getHd_profile_pic_versions();
        }
        if (hd_profile_pic_versions != null) {
            // Take the first non-empty url, starting from the end of the list
            List<HdProfilePicVersion> reversedVersions = new ArrayList<>(userInfoBean.getUser().getHd_profile_pic_versions());
            Collections.reverse(reversedVersions);
            // Walking the reversed copy picks the last non-empty url. For versions [a, b] it
            // returns b, and for [a, empty, empty] it returns a. The user's own list is left in
            // its order.
            for (HdProfilePicVersion version : reversedVersions) {
                if (!TextUtils.isEmpty(version.getUrl())) {
                    profilePicUrl = version.getUrl();
                    break;
                }
            }
        }
        // If the HD list is missing or holds no usable url, the single HD url info is the last
        // source, and it may itself be null.
        if (TextUtils.isEmpty(profilePicUrl)) {
            if (!(userInfoBean == null || (user = userInfoBean.getUser()) == null || user.getHd_profile_pic_url_info() == null)) {
                profilePicUrl = userInfoBean.getUser().getHd_profile_pic_url_info().getUrl();
            }
        }
        return profilePicUrl;
    }

}

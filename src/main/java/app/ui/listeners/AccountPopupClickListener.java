/*
 * Builds and shows an account switcher popup below the home avatar when tapped. It logs an
 * analytics event, replaces any popup held in the shared static StoryChooserPopup.popupWindow with
 * a fresh one inflated from pop_account, then fills its list from AccountUtils.getAllAccounts. The
 * account whose id matches the stored current user id gets a checkmark and is placed first; each
 * other account gets a SaveAccountClickListener, and the add and logout rows get their own
 * listeners. Each step re-reads the shared field and is skipped if it is null at that moment.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.PopupWindowCompat;

import analytics.Analytics;
import app.download.AccountUtils;
import app.download.LogoutClickListener;
import app.download.SaveAccountClickListener;
import app.download.AddAccountClickListener;
import app.download.StoryChooserPopup;
import app.media.DebugConfig;
import app.ad.Logger;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.AccountBean;
import com.obsavel.videodownload.mvvm.model.bean.AllAccountBean;
import com.obsavel.videodownload.mvvm.model.bean.User;

import java.util.Set;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Click handler whose context comes from host.fragment: the fragment's Context for analytics, its
 * activity for views and preferences, and its cached avatar view as the anchor.
 */
public final class AccountPopupClickListener implements View.OnClickListener {
    public final FollowingObserver host;

    public AccountPopupClickListener(FollowingObserver followingObserver) {
        this.host = followingObserver;
    }

    @Override
    public final void onClick(View view) {
        // The event is logged before the activity check, so it is recorded even when the fragment
        // has no activity and nothing else happens.
        Analytics.getInstance(this.host.fragment.getContext()).logEvent("HOME_CLICK_ACCOUNT", "首页点击账户按钮");
        // Everything below needs a non-null activity; a detached fragment turns the click into an
        // analytics call only.
        Context lifecycleActivity = this.host.fragment.getLifecycleActivity();
        LinearLayout llPopAccountUser;
        // The avatar view is read here but used only at the end, as the anchor that the popup
        // drops below.
        ImageView ivHomeAvatar = (ImageView) this.host.fragment.findCachedViewById(R.id.ivHomeAvatar);
        if (lifecycleActivity != null) {
            // Close a popup that is still showing before building a new one
            PopupWindow popup2 = StoryChooserPopup.popupWindow;
            if (popup2 != null && popup2.isShowing()) {
                PopupWindow popup1 = StoryChooserPopup.popupWindow;
                if (popup1 != null) {
                    popup1.dismiss();
                }
                StoryChooserPopup.popupWindow = null;
            }
            // Later steps reach the popup only through this shared static field, not through a
            // local reference, so they all act on whichever popup the field holds at that time.
            StoryChooserPopup.popupWindow = new PopupWindow();
            PopupWindow popup1 = StoryChooserPopup.popupWindow;
            if (popup1 != null) {
                // Inflated with no parent, so the root of pop_account gets no layout params from a
                // container.
                popup1.setContentView(LayoutInflater.from(lifecycleActivity).inflate(R.layout.pop_account, null, false));
                // A dismissed popup no longer holds the shared field, so it doesn't keep the activity.
                popup1.setOnDismissListener(() -> { if (StoryChooserPopup.popupWindow == popup1) StoryChooserPopup.popupWindow = null; });
            }
            // The result may be null; it is still passed as-is to AddAccountClickListener further
            // down.
            AllAccountBean allAccounts = AccountUtils.getAllAccounts(lifecycleActivity);
            long j;
            try {
                // Mode 0 is private mode; a missing "current_user_id" key yields the default 0.
                SharedPreferences sharedPreferences = lifecycleActivity.getSharedPreferences("video_download_info", 0);
                j = sharedPreferences.getLong("current_user_id", 0);
            } catch (Exception e) {
                String message = e.toString();
                if (DebugConfig.enabled) {
                    if (message != null) {
                        Logger.log("Thread.currentThread()");
                    }
                }
                j = 0;
            }
            // With j equal to 0 no account rows are built, but the add and logout rows are still
            // wired and the popup is still shown.
            if (j != 0) {
                Set<AccountBean> accountBeanSet = allAccounts != null ? allAccounts.getAccountBeanSet() : null;
                if (!(accountBeanSet == null || accountBeanSet.isEmpty())) {
                    PopupWindow popup3 = StoryChooserPopup.popupWindow;
                    if (popup3 != null) {
                        View contentView = popup3.getContentView();
                        // Empties the list container first, so it holds only the rows added by the
                        // loop below.
                        if (!(contentView == null || (llPopAccountUser = (LinearLayout) contentView.findViewById(R.id.llPopAccountUser)) == null)) {
                            llPopAccountUser.removeAllViews();
                        }
                    }
                    // Rows follow the set's iteration order, except that the current account's row
                    // is moved to index 0.
                    Set<AccountBean> accountBeanSet2 = allAccounts.getAccountBeanSet();
                    // One row per saved account, the current one first
                    for (AccountBean accountBean : accountBeanSet2) {
                        LayoutInflater from = LayoutInflater.from(lifecycleActivity);
                        PopupWindow popup4 = StoryChooserPopup.popupWindow;
                        View popupContent;
                        LinearLayout parent;
                        if (popup4 != null && (popupContent = popup4.getContentView()) != null) {
                            parent = (LinearLayout) popupContent.findViewById(R.id.llPopAccountUser);
                        } else {
                            parent = null;
                        }
                        // The list is passed as parent only so the row gets matching layout
                        // params; attachToRoot is false because the row is added by hand below.
                        View inflate = from.inflate(R.layout.item_account_user, parent, false);
                        User user = accountBean.getUser();
                        String username = user != null ? user.getFull_name() : null;
                        // The label falls back from full name to username to empty text. It takes
                        // the first value that is non-null and not blank.
                        if (!(username != null && !kotlin.text.StringsKt.isBlank(username))) {
                            User user2 = accountBean.getUser();
                            String username2 = user2 != null ? user2.getUsername() : null;
                            if (!(username2 != null && !kotlin.text.StringsKt.isBlank(username2))) {
                                RobotoRegularTextView tvPopAccountCurrentFullName = (RobotoRegularTextView) inflate.findViewById(R.id.tvPopAccountCurrentFullName);
                                tvPopAccountCurrentFullName.setText("");
                            } else {
                                RobotoRegularTextView tvPopAccountCurrentFullName2 = (RobotoRegularTextView) inflate.findViewById(R.id.tvPopAccountCurrentFullName);
                                User user3 = accountBean.getUser();
                                tvPopAccountCurrentFullName2.setText(user3 != null ? user3.getUsername() : null);
                            }
                        } else {
                            RobotoRegularTextView tvPopAccountCurrentFullName3 = (RobotoRegularTextView) inflate.findViewById(R.id.tvPopAccountCurrentFullName);
                            User user4 = accountBean.getUser();
                            tvPopAccountCurrentFullName3.setText(user4 != null ? user4.getFull_name() : null);
                        }
                        User user5 = accountBean.getUser();
                        String profile_pic_url = user5 != null ? user5.getProfile_pic_url() : null;
                        // The avatar is loaded with Glide only for a non-blank url, circle-cropped
                        // into ivPopAccountCurrent; otherwise the row keeps the layout's own
                        // image.
                        if (profile_pic_url != null && !kotlin.text.StringsKt.isBlank(profile_pic_url)) {
                            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(lifecycleActivity);
                            User user6 = accountBean.getUser();
                            requestManager.load(user6 != null ? user6.getProfile_pic_url() : null).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into((AppCompatImageView) inflate.findViewById(R.id.ivPopAccountCurrent));
                        }
                        // Example: saved ids 5 and 9 with current id 9. Row 9 shows the checkmark,
                        // goes to index 0 and gets no click listener here; row 5 hides the mark,
                        // gets a SaveAccountClickListener and is appended after it.
                        if (accountBean.getUserId() == j) {
                            AppCompatImageView appCompatImageView = (AppCompatImageView) inflate.findViewById(R.id.ivPopAccountCurrentSelected);
                            appCompatImageView.setVisibility(View.VISIBLE);
                            PopupWindow popup5 = StoryChooserPopup.popupWindow;
                            if (popup5 != null) {
                                View contentView1 = popup5.getContentView();
                                if (contentView1 != null) {
                                    LinearLayout linearLayout = (LinearLayout) contentView1.findViewById(R.id.llPopAccountUser);
                                    if (linearLayout != null) {
                                        linearLayout.addView(inflate, 0);
                                    }
                                }
                            }
                        } else {
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) inflate.findViewById(R.id.ivPopAccountCurrentSelected);
                            // INVISIBLE rather than GONE keeps the mark's space, so names line up
                            // with the current account's row.
                            appCompatImageView2.setVisibility(View.INVISIBLE);
                            inflate.setOnClickListener(new SaveAccountClickListener(lifecycleActivity, accountBean));
                            PopupWindow popup6 = StoryChooserPopup.popupWindow;
                            if (popup6 != null) {
                                View contentView2 = popup6.getContentView();
                                if (contentView2 != null) {
                                    LinearLayout linearLayout2 = (LinearLayout) contentView2.findViewById(R.id.llPopAccountUser);
                                    if (linearLayout2 != null) {
                                        linearLayout2.addView(inflate);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            PopupWindow popup7 = StoryChooserPopup.popupWindow;
            if (popup7 != null) {
                View contentView3 = popup7.getContentView();
                if (contentView3 != null) {
                    LinearLayout linearLayout3 = (LinearLayout) contentView3.findViewById(R.id.llPopAccountAdd);
                    if (linearLayout3 != null) {
                        // The add row gets the whole account collection, which may be null when no
                        // accounts were returned.
                        linearLayout3.setOnClickListener(new AddAccountClickListener(lifecycleActivity, allAccounts));
                    }
                }
            }
            PopupWindow popup8 = StoryChooserPopup.popupWindow;
            if (popup8 != null) {
                View contentView4 = popup8.getContentView();
                if (contentView4 != null) {
                    LinearLayout linearLayout4 = (LinearLayout) contentView4.findViewById(R.id.llPopAccountLogOut);
                    if (linearLayout4 != null) {
                        linearLayout4.setOnClickListener(new LogoutClickListener(lifecycleActivity));
                    }
                }
            }
            PopupWindow popup9 = StoryChooserPopup.popupWindow;
            if (popup9 != null) {
                // -2 is WRAP_CONTENT, applied here to the height and below to the width, so the
                // popup sizes to its content.
                popup9.setHeight(-2);
            }
            PopupWindow popup10 = StoryChooserPopup.popupWindow;
            if (popup10 != null) {
                popup10.setWidth(-2);
            }
            PopupWindow popup11 = StoryChooserPopup.popupWindow;
            if (popup11 != null) {
                // Touches outside the popup are not treated as outside touches by the window.
                popup11.setOutsideTouchable(false);
            }
            PopupWindow popup12 = StoryChooserPopup.popupWindow;
            if (popup12 != null) {
                // Shown under the avatar with zero x and y offsets and bottom gravity, via the
                // compat helper.
                PopupWindowCompat.showAsDropDown(popup12, ivHomeAvatar, 0, 0, Gravity.BOTTOM);
            }
        }
    }
}

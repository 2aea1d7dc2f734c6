package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import analytics.Analytics;

import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.activity.InsStorySaveActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.HomeFragment;

/**
 * Opens InsStorySaveActivity for the fragment's current user.
 */
public final class StorySaveClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public StorySaveClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        Analytics.getInstance(this.fragment.getContext()).logEvent("首页点击收藏夹功能", "首页点击收藏夹功能");

        User user = this.fragment.user;
        String username = user != null ? user.getUsername() : null;
        // Nothing happens when there is no user or the username is blank. The extra key is
        // spelled "useName", and reads of it must use the same spelling.
        if (username != null && !kotlin.text.StringsKt.isBlank(username)) {
            Context requireContext = this.fragment.getContext();
            if (requireContext == null) {
                return;
            }
            Intent intent = new Intent(requireContext, InsStorySaveActivity.class);
            intent.putExtra("useName", username);
            // With no context, the intent is neither built nor started.
            if (requireContext != null) {
                requireContext.startActivity(intent);
            }
        }
    }
}

/*
 * Starts media loads for the keys selected in a user's IGTV list, then leaves batch mode and posts
 * a bus event.
 */
package app.ui.listeners;

import android.view.View;

import app.download.VipRewardChecker;

import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment;

import java.util.HashSet;
import java.util.Iterator;

import app.story.ui.EventPoster;

public final class UserIgtvSelectClickListener implements View.OnClickListener {

    public final UserIGTVFragment fragment;

    public UserIgtvSelectClickListener(UserIGTVFragment userIGTVFragment) {
        this.fragment = userIGTVFragment;
    }

    @Override
    public final void onClick(View view) {
        boolean isEmpty;
        HashSet<String> set = this.fragment.selectedKeys;
        // A null set counts as empty, so the click does nothing without a selection.
        if (set != null && !set.isEmpty()) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        // handleDownloadLimit is consulted only for a non-empty selection, and the loads go ahead
        // only when it returns false.
        if (!isEmpty && !VipRewardChecker.handleDownloadLimit(this.fragment.getLifecycleActivity())) {
            HashSet<String> selected = this.fragment.selectedKeys;
            kotlin.jvm.internal.Intrinsics.checkNotNull(selected);
            Iterator<String> it = selected.iterator();
            while (it.hasNext()) {
                // Each selected key gets its own loadMediaInfo call with true. HashSet iteration
                // order is unspecified, so the calls may go out in any order.
                this.fragment.getViewModel().loadMediaInfo(it.next(), true);
            }
            // Batch mode ends and event 10022 posts only after every call is issued. A blocked
            // click keeps both the selection and batch mode.
            this.fragment.setBatchMode(false);
            EventPoster.post(10022, null, org.greenrobot.eventbus.EventBus.getDefault());
        }
    }
}

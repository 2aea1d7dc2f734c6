/*
 * Confirms the story source chosen in a dialog. It records in the video_download_info preferences
 * that a choice was made, reads which option view is selected, and maps that to a story type: 2
 * when the tvGuideChooseStoryFb view is selected and 1 otherwise. The type is logged to analytics,
 * stored under story_type, and posted on the default EventBus as event 10030 with a storyType
 * extra, and then the dialog is dismissed. The selection itself is set by the two tab listeners,
 * which toggle these same views.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;

import org.greenrobot.eventbus.EventBus;

import app.ad.Logger;
import analytics.Analytics;
import app.media.DebugConfig;
import app.story.ui.EventPoster;

import storysaver.ins.fb.twitter.videodownloader.R;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmStoryTypeClickListener implements View.OnClickListener {
    public final Context context;
    public final BaseDialog dialog;

    public ConfirmStoryTypeClickListener(Context context, BaseDialog baseDialog) {
        this.context = context;
        this.dialog = baseDialog;
    }

    @Override
    public final void onClick(View it) {
        int storyType;
        // With a null context both preference writes are skipped, but the type is still computed
        // and posted and the dialog is still dismissed.
        if (this.context != null) {
            try {
                SharedPreferences sharedPreferences = this.context.getSharedPreferences("video_download_info", 0);
                Intrinsics.checkNotNull(sharedPreferences);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("is_choose_story", true);
                editor.apply();
            } catch (Exception e) {
                String message = e.toString();
                if (DebugConfig.enabled && message != null) {
                    Logger.debug("Thread.currentThread()");
                }
            }
        }
        RobotoRegularTextView robotoRegularTextView = (RobotoRegularTextView) this.dialog.findViewById(R.id.tvGuideChooseStoryFb);
        Intrinsics.checkNotNullExpressionValue(robotoRegularTextView, "dialog.tvGuideChooseStoryFb");
        // The view's selection state is the only input; for example, if neither option view is
        // selected, the type falls back to 1.
        if (robotoRegularTextView.isSelected()) {
            storyType = 2;
            Analytics.getInstance(this.context).logEvent("story\u9875\u793e\u4ea4\u5a92\u4f53\u9009\u62e9\u5f39\u7a97\u70b9\u51fbfb", "story\u9875\u793e\u4ea4\u5a92\u4f53\u9009\u62e9\u5f39\u7a97\u70b9\u51fbfb");
        } else {
            storyType = 1;
            Analytics.getInstance(this.context).logEvent("story\u9875\u793e\u4ea4\u5a92\u4f53\u9009\u62e9\u5f39\u7a97\u70b9\u51fbins", "story\u9875\u793e\u4ea4\u5a92\u4f53\u9009\u62e9\u5f39\u7a97\u70b9\u51fbins");
        }
        if (this.context != null) {
            try {
                SharedPreferences sharedPreferences2 = this.context.getSharedPreferences("video_download_info", 0);
                Intrinsics.checkNotNull(sharedPreferences2);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                Intrinsics.checkNotNull(editor2);
                editor2.putInt("story_type", storyType);
                editor2.apply();
            } catch (Exception e2) {
                String message2 = e2.toString();
                if (DebugConfig.enabled && message2 != null) {
                    Logger.debug("Thread.currentThread()");
                }
            }
        }
        Bundle eventBundle = new Bundle();
        eventBundle.putInt("storyType", storyType);
        // Posted after both apply() calls, which update the in-memory preferences at once, so
        // subscribers that read story_type in response to this event see the new value.
        EventPoster.post(10030, eventBundle, EventBus.getDefault());
        MainDialogs.INSTANCE.dismissDialogSafely(this.context, this.dialog);
    }
}

/*
 * Logs a fixed analytics event, with the same text as both name and value, and then closes the
 * dialog through dismissDialogSafely.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import analytics.Analytics;

public final class ShareDialogCloseLogListener implements View.OnClickListener {
    public final Context context;
    public final BaseDialog playShowAllDialog$delegate;

    public ShareDialogCloseLogListener(Context context, BaseDialog dialog) {
        this.context = context;
        this.playShowAllDialog$delegate = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The event is logged before the dismissal, so the log call runs ahead of the dialog
        // closing.
        Analytics.getInstance(this.context).logEvent("story页社交媒体选择弹窗关闭", "story页社交媒体选择弹窗关闭");
        MainDialogs.INSTANCE.dismissDialogSafely(this.context, this.playShowAllDialog$delegate);
    }
}

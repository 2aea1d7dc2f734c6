/*
 * Confirms the sort dialog. It closes the dialog, logs an analytics event whose value depends on
 * whether the sort position is 0, and passes the position and reverse flag to the
 * TaskCheckListener.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import analytics.Analytics;

public final class SortConfirmClickListener implements View.OnClickListener {
    public final MainDialogs.TaskCheckListener sortListener;
    public final BaseDialog dialog;
    public final Context ctx;
    public final kotlin.jvm.internal.Ref.IntRef sortPosition;
    public final kotlin.jvm.internal.Ref.BooleanRef reverse;

    public SortConfirmClickListener(Context context, BaseDialog dialog, kotlin.jvm.internal.Ref.IntRef intRef, MainDialogs.TaskCheckListener taskCheckListener, kotlin.jvm.internal.Ref.BooleanRef booleanRef) {
        this.ctx = context;
        this.dialog = dialog;
        this.sortPosition = intRef;
        this.sortListener = taskCheckListener;
        this.reverse = booleanRef;
    }

    @Override
    public final void onClick(View view) {
        MainDialogs.INSTANCE.dismissDialogSafely(this.ctx, this.dialog);
        // Both branches use the same event name and differ only in the value string. Position 0
        // picks the first string; any other value picks the second.
        if (this.sortPosition.element == 0) {
            Analytics.getInstance(this.ctx).logEvent("PLAY_CLICK_SORT_DATE", "排序方式页点击按日期排序");
        } else {
            Analytics.getInstance(this.ctx).logEvent("PLAY_CLICK_SORT_DATE", "排序方式页点击按名称排序");
        }
        // Both refs are read when the click happens, after the dismissal. For example, position 1
        // with reverse true is passed as (1, true).
        this.sortListener.onTaskChecked(this.sortPosition.element, this.reverse.element);
    }
}

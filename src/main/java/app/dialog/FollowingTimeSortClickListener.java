package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Marks the following-time row as the chosen sort and records 1.
 */
public final class FollowingTimeSortClickListener implements View.OnClickListener {
    public final Dialog playShowAllDialog$delegate;
    public final kotlin.jvm.internal.Ref.IntRef sortState;

    public FollowingTimeSortClickListener(Dialog dialog, kotlin.jvm.internal.Ref.IntRef intRef) {
        this.playShowAllDialog$delegate = dialog;
        this.sortState = intRef;
    }

    @Override
    public final void onClick(View view) {
        // resetTimeRows runs first, so its changes to the rows come before this row is
        // highlighted.
        MainDialogs.INSTANCE.resetSortSelection(this.playShowAllDialog$delegate);
        ((ImageView) this.playShowAllDialog$delegate.findViewById(R.id.ivFollowingTimeIcon)).setImageLevel(1);
        TextView textView = (TextView) this.playShowAllDialog$delegate.findViewById(R.id.tvFollowingTime);
        textView.setSelected(true);
        View findViewById = (ImageView) this.playShowAllDialog$delegate.findViewById(R.id.ivFollowingTime);
        findViewById.setVisibility(0);
        // 1 means following time. SortSelectionConfirmListener passes this value on.
        this.sortState.element = 1;
    }
}

/*
 * Marks the update-time option as the chosen sort in a dialog. It clears the current selection
 * with resetSortSelection, raises the option's icon to level 1, selects its label, shows its
 * marker view and writes 0 into the shared sort state.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class UpdateTimeSortClickListener implements View.OnClickListener {
    public final Dialog playShowAllDialog$delegate;
    public final kotlin.jvm.internal.Ref.IntRef sortState;

    public UpdateTimeSortClickListener(Dialog dialog, kotlin.jvm.internal.Ref.IntRef intRef) {
        this.playShowAllDialog$delegate = dialog;
        this.sortState = intRef;
    }

    @Override
    public final void onClick(View view) {
        // The reset runs first so that the highlighting below is not cleared afterwards.
        MainDialogs.INSTANCE.resetSortSelection(this.playShowAllDialog$delegate);
        ((ImageView) this.playShowAllDialog$delegate.findViewById(R.id.ivUpdateTimeIcon)).setImageLevel(1);
        TextView textView = (TextView) this.playShowAllDialog$delegate.findViewById(R.id.tvUpdateTime);
        textView.setSelected(true);
        View findViewById = (ImageView) this.playShowAllDialog$delegate.findViewById(R.id.ivUpdateTime);
        findViewById.setVisibility(0);
        // A SortSelectionConfirmListener holding this same IntRef passes 0 to onStarSelected when
        // confirmed.
        this.sortState.element = 0;
    }
}

/*
 * Marks the blogger-name option as the chosen sort in a dialog. It clears the current selection
 * through resetSortSelection, raises the option's icon to level 1, selects its label, shows its
 * marker view and writes 2 into the shared sort state.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class BloggerNameSortClickListener implements View.OnClickListener {
    public final Dialog playShowAllDialog$delegate;
    /**
     * Kotlin IntRef box, so the value written here is seen by every other holder of the same
     * object.
     */
    public final kotlin.jvm.internal.Ref.IntRef sortState;

    public BloggerNameSortClickListener(Dialog dialog, kotlin.jvm.internal.Ref.IntRef intRef) {
        this.playShowAllDialog$delegate = dialog;
        this.sortState = intRef;
    }

    @Override
    public final void onClick(View view) {
        // The reset runs before the highlighting below so that it cannot undo it.
        MainDialogs.INSTANCE.resetSortSelection(this.playShowAllDialog$delegate);
        ((ImageView) this.playShowAllDialog$delegate.findViewById(R.id.ivBloggerNameIcon)).setImageLevel(1);
        TextView textView = (TextView) this.playShowAllDialog$delegate.findViewById(R.id.tvBloggerName);
        textView.setSelected(true);
        View findViewById = (ImageView) this.playShowAllDialog$delegate.findViewById(R.id.ivBloggerName);
        findViewById.setVisibility(0);
        // A SortSelectionConfirmListener holding this same IntRef passes 2 to its callback when
        // confirmed.
        this.sortState.element = 2;
    }
}

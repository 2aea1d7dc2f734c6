/*
 * Toggles the shared reverse-order flag on each click and restyles the dialog to match. When the
 * flag becomes true, the imgReverseOrder icon goes to level 1 and tvReverseOrder turns
 * colorPrimary. When it becomes false, they return to level 0 and color_777777.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class ReverseOrderToggleListener implements View.OnClickListener {
    public final BaseDialog dialog;
    public final Context ctx;
    /**
     * Mutable Kotlin box, so the flipped value is seen by any other code holding the same
     * BooleanRef.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef reverse;

    public ReverseOrderToggleListener(kotlin.jvm.internal.Ref.BooleanRef booleanRef, BaseDialog dialog, Context context) {
        this.reverse = booleanRef;
        this.dialog = dialog;
        this.ctx = context;
    }

    @Override
    public final void onClick(View view) {
        // The flag is flipped before the branch, so the styling always matches the new value:
        // false becomes true and the reverse style is applied.
        this.reverse.element = !this.reverse.element;
        if (this.reverse.element) {
            ((ImageView) this.dialog.findViewById(R.id.imgReverseOrder)).setImageLevel(1);
            ((RobotoRegularTextView) this.dialog.findViewById(R.id.tvReverseOrder)).setTextColor(ContextCompat.getColor(this.ctx, R.color.colorPrimary));
            // The early return keeps the normal-order styling below from overwriting the reverse
            // styling.
            return;
        }
        ((ImageView) this.dialog.findViewById(R.id.imgReverseOrder)).setImageLevel(0);
        ((RobotoRegularTextView) this.dialog.findViewById(R.id.tvReverseOrder)).setTextColor(ContextCompat.getColor(this.ctx, R.color.color_777777));
    }
}

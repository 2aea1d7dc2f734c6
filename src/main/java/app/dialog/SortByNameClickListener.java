/*
 * Selects sort-by-name in the sort dialog. It sets the name icon to level 1 and the date icon to
 * 0, colors the name label colorPrimary and the date label color_777777, and stores 1 in the
 * shared sort position.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class SortByNameClickListener implements View.OnClickListener {
    public final BaseDialog dialog;
    public final Context ctx;
    public final kotlin.jvm.internal.Ref.IntRef sortPosition;

    public SortByNameClickListener(BaseDialog dialog, Context context, kotlin.jvm.internal.Ref.IntRef intRef) {
        this.dialog = dialog;
        this.ctx = context;
        this.sortPosition = intRef;
    }

    @Override
    public final void onClick(View view) {
        ((ImageView) this.dialog.findViewById(R.id.imgSortByDate)).setImageLevel(0);
        ((ImageView) this.dialog.findViewById(R.id.imgSortByName)).setImageLevel(1);
        ((RobotoRegularTextView) this.dialog.findViewById(R.id.tvDialogSortTypeDateName)).setTextColor(ContextCompat.getColor(this.ctx, R.color.color_777777));
        ((RobotoRegularTextView) this.dialog.findViewById(R.id.tvDialogSortTypeNameName)).setTextColor(ContextCompat.getColor(this.ctx, R.color.colorPrimary));
        // SortConfirmClickListener treats any non-zero value as name, so with the same IntRef it
        // logs the name label and passes 1 on.
        this.sortPosition.element = 1;
    }
}

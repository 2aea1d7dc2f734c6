/*
 * Selects sort-by-date in the sort dialog. It sets the date icon to level 1 and the name icon to
 * 0, colors the date label colorPrimary and the name label color_777777, and stores 0 in the
 * shared sort position.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class SortByDateClickListener implements View.OnClickListener {
    public final BaseDialog dialog;
    public final Context ctx;
    public final kotlin.jvm.internal.Ref.IntRef sortPosition;

    public SortByDateClickListener(BaseDialog dialog, Context context, kotlin.jvm.internal.Ref.IntRef intRef) {
        this.dialog = dialog;
        this.ctx = context;
        this.sortPosition = intRef;
    }

    @Override
    public final void onClick(View view) {
        ((ImageView) this.dialog.findViewById(R.id.imgSortByDate)).setImageLevel(1);
        ((ImageView) this.dialog.findViewById(R.id.imgSortByName)).setImageLevel(0);
        ((RobotoRegularTextView) this.dialog.findViewById(R.id.tvDialogSortTypeDateName)).setTextColor(ContextCompat.getColor(this.ctx, R.color.colorPrimary));
        ((RobotoRegularTextView) this.dialog.findViewById(R.id.tvDialogSortTypeNameName)).setTextColor(ContextCompat.getColor(this.ctx, R.color.color_777777));
        // 0 is the value SortConfirmClickListener tests for. With the same IntRef, it logs the
        // date label and passes 0 to onTaskChecked.
        this.sortPosition.element = 0;
    }
}

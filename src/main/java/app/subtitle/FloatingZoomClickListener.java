/*
 * Click handler that steps a floating player window through three sizes and applies the chosen
 * size through WindowManager. The clicked view's tag picks the next size, then the zoom button's
 * tag and image level are advanced. Width and height go into IntRef holders that the code which
 * built the listener also holds. Each size step passes the current playback state to
 * FloatingUtils, and every click reapplies the layout at the end.
 */
package app.subtitle;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.obsavel.ijkplayer_ui.utils.FloatingUtils;
import com.obsavel.ijkplayer_ui.view.IjkVideoView;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class FloatingZoomClickListener implements View.OnClickListener {
    /**
     * These IntRef holders and zoomHeight belong to the listener's creator too, so the last chosen
     * size outlives this click and is visible there.
     */
    public final kotlin.jvm.internal.Ref.IntRef zoomWidth;
    public final Context context;
    public final kotlin.jvm.internal.Ref.IntRef zoomHeight;
    public final View displayView;
    public final WindowManager.LayoutParams layoutParams;
    public final WindowManager windowManager;

    public FloatingZoomClickListener(kotlin.jvm.internal.Ref.IntRef zoomWidth, Context context, kotlin.jvm.internal.Ref.IntRef zoomHeight, View displayView, WindowManager.LayoutParams layoutParams, WindowManager windowManager) {
        this.zoomWidth = zoomWidth;
        this.context = context;
        this.zoomHeight = zoomHeight;
        this.displayView = displayView;
        this.layoutParams = layoutParams;
        this.windowManager = windowManager;
    }

    public final void onClick(View it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "");
        // The tag is read from the clicked view but written on imbFloatingZoom inside displayView,
        // so the cycle only advances when these are the same button.
        Object other = it.getTag();
        // Resizing leaves playback as it is, so the subtitles follow the player's own state.
        boolean isPlaying = ((IjkVideoView) this.displayView.findViewById(R.id.ijkVideoView)).isPlaying();
        // Tags cycle 0 → 2 → 1 → 0: tag 0 takes dp_210 by dp_118, tag 2 takes dp_267 by dp_150 and
        // tag 1 takes dp_360 by dp_202_5. A tag that is null or not an Integer 0, 1 or 2 matches
        // no branch, and the sizes already in the holders are reapplied.
        if (kotlin.jvm.internal.Intrinsics.areEqual(other, 0)) {
            this.zoomWidth.element = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
            this.zoomHeight.element = this.context.getResources().getDimensionPixelSize(R.dimen.dp_118);
            View view = this.displayView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "displayView");
            ImageButton imageButton = (ImageButton) view.findViewById(R.id.imbFloatingZoom);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageButton, "displayView.imbFloatingZoom");
            // Storing 2 makes the next click take the dp_267 by dp_150 branch.
            imageButton.setTag(2);
            View view2 = this.displayView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "displayView");
            ((ImageButton) view2.findViewById(R.id.imbFloatingZoom)).setImageLevel(1);
            FloatingUtils.INSTANCE.updatePlayback(this.context, isPlaying);
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(other, 1)) {
            this.zoomWidth.element = this.context.getResources().getDimensionPixelSize(R.dimen.dp_360);
            this.zoomHeight.element = this.context.getResources().getDimensionPixelSize(R.dimen.dp_202_5);
            View view3 = this.displayView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view3, "displayView");
            ImageButton imageButton2 = (ImageButton) view3.findViewById(R.id.imbFloatingZoom);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageButton2, "displayView.imbFloatingZoom");
            // Tag 0 sends the next click back to the dp_210 branch; image level 0 is set only in
            // this branch, while the other two set level 1.
            imageButton2.setTag(0);
            View view4 = this.displayView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view4, "displayView");
            ((ImageButton) view4.findViewById(R.id.imbFloatingZoom)).setImageLevel(0);
            FloatingUtils.INSTANCE.updatePlayback(this.context, isPlaying);
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(other, 2)) {
            this.zoomWidth.element = this.context.getResources().getDimensionPixelSize(R.dimen.dp_267);
            this.zoomHeight.element = this.context.getResources().getDimensionPixelSize(R.dimen.dp_150);
            View view5 = this.displayView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view5, "displayView");
            ImageButton imageButton3 = (ImageButton) view5.findViewById(R.id.imbFloatingZoom);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageButton3, "displayView.imbFloatingZoom");
            // Tag 1 makes the next click take the dp_360 branch.
            imageButton3.setTag(1);
            View view6 = this.displayView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view6, "displayView");
            ((ImageButton) view6.findViewById(R.id.imbFloatingZoom)).setImageLevel(1);
            FloatingUtils.INSTANCE.updatePlayback(this.context, isPlaying);
        }
        // These assignments run after the branches, so every click, matched or not, pushes the
        // holder values to the window.
        this.layoutParams.width = this.zoomWidth.element;
        this.layoutParams.height = this.zoomHeight.element;
        // updateViewLayout throws IllegalArgumentException if displayView is not currently
        // attached to this WindowManager.
        this.windowManager.updateViewLayout(this.displayView, this.layoutParams);
    }
}

/*
 * Makes the tvGuideChooseStoryFb option the selected one in the story type dialog. It marks that
 * text view selected and shows its ivGuideChooseStoryFb image, then unselects
 * tvGuideChooseStoryIns and hides that option's image. ConfirmStoryTypeClickListener later reads
 * only the selected state of the Fb text view, so this toggle decides the confirmed type.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;

import storysaver.ins.fb.twitter.videodownloader.R;

import kotlin.jvm.internal.Intrinsics;

public final class SelectFbStoryTabListener implements View.OnClickListener {
    public final BaseDialog dialog;

    public SelectFbStoryTabListener(BaseDialog baseDialog) {
        this.dialog = baseDialog;
    }

    @Override
    public final void onClick(View it) {
        TextView textView = (RobotoRegularTextView) this.dialog.findViewById(R.id.tvGuideChooseStoryFb);
        Intrinsics.checkNotNullExpressionValue(textView, "dialog.tvGuideChooseStoryFb");
        // Clicking the option that is already selected does nothing, so repeated taps leave all
        // four views as they are.
        if (!textView.isSelected()) {
            RobotoRegularTextView robotoRegularTextView = (RobotoRegularTextView) this.dialog.findViewById(R.id.tvGuideChooseStoryFb);
            Intrinsics.checkNotNullExpressionValue(robotoRegularTextView, "dialog.tvGuideChooseStoryFb");
            robotoRegularTextView.setSelected(true);
            ImageView imageView = (ImageView) this.dialog.findViewById(R.id.ivGuideChooseStoryFb);
            Intrinsics.checkNotNullExpressionValue(imageView, "dialog.ivGuideChooseStoryFb");
            imageView.setVisibility(View.VISIBLE);
            RobotoRegularTextView robotoRegularTextView2 = (RobotoRegularTextView) this.dialog.findViewById(R.id.tvGuideChooseStoryIns);
            Intrinsics.checkNotNullExpressionValue(robotoRegularTextView2, "dialog.tvGuideChooseStoryIns");
            robotoRegularTextView2.setSelected(false);
            ImageView imageView2 = (ImageView) this.dialog.findViewById(R.id.ivGuideChooseStoryIns);
            Intrinsics.checkNotNullExpressionValue(imageView2, "dialog.ivGuideChooseStoryIns");
            // GONE, unlike INVISIBLE, also gives up the layout space the hidden image occupied.
            imageView2.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows subtitle lines from SubtitleManager in the tvFloatSubtitle view inside the floating
 * player's view. Both callbacks post their work to FloatingUtils' shared handler, so view changes
 * run on that handler's thread in the order they were posted. If that handler is null, the update
 * is dropped. clear empties and hides the text view, and show4 reveals it and sets HTML-formatted
 * text.
 */
package app.subtitle;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obsavel.ijkplayer_ui.utils.FloatingUtils;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class SubtitleDisplayListener implements SubtitleManager.SubtitleListener {
    public final View displayView;

    @Override
    public void clear() {
        FloatingUtils floatingUtils = FloatingUtils.INSTANCE;
        Handler handler = FloatingUtils.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    View view = displayView;
                    // The lookup is checked for null because the display view may not contain the
                    // subtitle TextView. Visibility 8 is GONE.
                    if (((TextView) view.findViewById(R.id.tvFloatSubtitle)) != null) {
                        View view2 = displayView;
                        TextView textView = (TextView) view2.findViewById(R.id.tvFloatSubtitle);
                        textView.setText("");
                        View view3 = displayView;
                        TextView textView2 = (TextView) view3.findViewById(R.id.tvFloatSubtitle);
                        textView2.setVisibility(8);
                    }
                }
            });
        }
    }

    @Override
    public void show4(final String text) {
        View view = displayView;
        // A null display view or a missing subtitle view makes show4 do nothing before any work is
        // posted.
        if (view != null && ((TextView) view.findViewById(R.id.tvFloatSubtitle)) != null) {
            FloatingUtils floatingUtils = FloatingUtils.INSTANCE;
            Handler handler = FloatingUtils.handler;
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        TextView textView;
                        TextView textView2 = (TextView) displayView.findViewById(R.id.tvFloatSubtitle);
                        // 8 is GONE and 4 is INVISIBLE. A hidden view is made visible and emptied
                        // first, so text from before the last clear does not reappear.
                        if (textView2.getVisibility() == 8 || ((TextView) displayView.findViewById(R.id.tvFloatSubtitle)).getVisibility() == 4) {
                            textView = (TextView) displayView.findViewById(R.id.tvFloatSubtitle);
                            textView.setVisibility(0);
                            ((TextView) displayView.findViewById(R.id.tvFloatSubtitle)).setText("");
                        }
                        textView = (TextView) displayView.findViewById(R.id.tvFloatSubtitle);
                        CharSequence shownText = textView.getText();
                        // Text is set unless both the new line and the shown text are empty.
                        // Repeated empty ticks therefore leave the view alone, while an empty line
                        // after a shown one still blanks it. Html.fromHtml turns tags in the
                        // subtitle line into styling.
                        if (!TextUtils.isEmpty(text) || !TextUtils.isEmpty(shownText)) {
                            ((TextView) displayView.findViewById(R.id.tvFloatSubtitle)).setText(Html.fromHtml(text));
                        }
                    }
                });
            }
        }
    }

    public SubtitleDisplayListener(View view) {
        displayView = view;
    }
}

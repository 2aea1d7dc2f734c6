/*
 * Click handler that closes the floating window by passing its stored context to
 * FloatingUtils.close whenever the attached view is clicked.
 */
package app.subtitle;

import android.content.Context;
import android.view.View;

import com.obsavel.ijkplayer_ui.utils.FloatingUtils;

public final class CloseClickListener implements View.OnClickListener {
    public final Context context;

    public CloseClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View it) {
        FloatingUtils.close(this.context);
    }
}

/*
 * Shows a short confirmation toast that the global ad config loaded. AdConfigCallback posts it
 * after a successful fetch in debuggable builds.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ConfigToastRunnable implements Runnable {

    public final Context context;

    public ConfigToastRunnable(AdConfigManager manager, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Context ctx = context;
        String msg = "\u5168\u5c40\u5e7f\u544a\u914d\u7f6e\u52a0\u8f7d\u6210\u529f";

        // The toast is skipped for a null context or for a finishing or destroyed activity. A
        // context that is not an activity, such as the application, always shows it.
        boolean canShow = true;
        if (ctx != null) {
            if (ctx instanceof Activity) {
                Activity activity = (Activity) ctx;
                canShow = !activity.isFinishing() && !activity.isDestroyed();
            }
        } else {
            canShow = false;
        }

        if (canShow) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        }
    }
}

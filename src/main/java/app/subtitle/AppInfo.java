package app.subtitle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Starts screens for the list and header listeners. */
public final class AppInfo {
    private AppInfo() {
    }

    /** Starts {@code cls} with {@code extras}; without a context nothing starts. */
    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}

package app.omid;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holder for a shared {@link Context}.
 */
public class ContextHolder {
    /**
     * Lint is silenced because a static field holds a Context here.
     */
    @SuppressLint("StaticFieldLeak")
    public static ContextHolder instance = new ContextHolder();
    public Context context;
}

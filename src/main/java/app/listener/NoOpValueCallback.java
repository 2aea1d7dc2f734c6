/*
 * A ValueCallback that ignores every value. The shared INSTANCE fits any place that requires a
 * callback but needs no result.
 */
package app.listener;

import android.webkit.ValueCallback;

/**
 * 无操作回调
 */
public final class NoOpValueCallback<T> implements ValueCallback {

    public static final NoOpValueCallback INSTANCE = new NoOpValueCallback();

    @Override
    public void onReceiveValue(Object value) {
    }
}

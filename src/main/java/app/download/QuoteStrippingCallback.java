/*
 * Forwards each received value to the wrapped callback after removing every double quote, so a
 * received "abc" (quotes included) is passed on as abc. The value must be a String.
 */
package app.download;

import android.webkit.ValueCallback;

import kotlin.text.StringsKt;

public final class QuoteStrippingCallback<T> implements ValueCallback {
    public final ValueCallback delegate;

    public QuoteStrippingCallback(ValueCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onReceiveValue(Object o) {
        String variable = (String) o;
        delegate.onReceiveValue(StringsKt.replace(variable, "\"", "", false));

    }
}

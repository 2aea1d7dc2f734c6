/*
 * Builds a javascript: URL that calls omidBridge.<method>(args) only if window.omidBridge is
 * defined, then loads it into the given WebView. The load happens directly when the caller is on
 * the view's thread, or by posting a UrlLoadTask to the view's handler otherwise. The shared
 * instance is the usual entry point.
 */
package app.omid;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.annotation.VisibleForTesting;

import app.omid.util.OmidFlags;

/**
 * Simple bridge for calling methods in the JavaScript.
 */
public class OmidJsBridge {
    public static OmidJsBridge instance = new OmidJsBridge();

    @VisibleForTesting
    public void executeBridgeCall(final WebView view,
            final String bridgeMethod, final Object... params) {
        if (view != null) {
            final StringBuilder bridgeBuilder = new StringBuilder(128);

            // Build JavaScript omidBridge call
            bridgeBuilder.append("javascript: if(window.omidBridge!==undefined){omidBridge.")
                    .append(bridgeMethod)
                    .append("(");
            // Arguments are encoded as follows: null becomes "", a string starting with { is
            // inlined as JSON, other strings are wrapped in double quotes without escaping, and
            // everything else uses its string form. Example: method publish with args "x", 5, null
            // gives omidBridge.publish("x",5,"").
            if (params.length > 0) {
                for (final Object param : params) {
                    if (param == null) {
                        bridgeBuilder.append('"').append('"');
                    } else if (param instanceof String) {
                        final String strParam = param.toString();
                        // Inline any JSON parameters
                        if (strParam.startsWith("{")) {
                            bridgeBuilder.append(strParam);
                        } else {
                            bridgeBuilder.append('"')
                                    .append(param.toString())
                                    .append('"');
                        }
                    } else {
                        bridgeBuilder.append(param);
                    }
                    bridgeBuilder.append(",");
                }
                // Remove trailing ","
                bridgeBuilder.setLength(bridgeBuilder.length() - 1);
            }
            bridgeBuilder.append(")}");
            final String bridgeMethodStr = bridgeBuilder.toString();

            // The call must happen on the UI thread since we are using loadUrl.
            final Handler initializeHandler = view.getHandler();

            // A null handler means the view has no attached handler, so the URL is loaded directly
            // on the calling thread.
            if (initializeHandler == null || Looper.myLooper() == initializeHandler.getLooper()) {
                view.loadUrl(bridgeMethodStr);
            } else {
                initializeHandler.post(new UrlLoadTask(this, view, bridgeMethodStr));
            }
        } else {
            int i = OmidFlags.logLevel;
        }
    }
}

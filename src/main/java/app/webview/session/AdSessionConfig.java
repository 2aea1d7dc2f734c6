/*
 * Immutable settings for an ad session: partner, WebView, content URL, creative type, context id,
 * optional custom reference data and verification scripts. The script list is copied, and each
 * script is also filed in a map under a fresh random UUID key.
 */
package app.webview.session;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import k3.j_2;

public final class AdSessionConfig {

    public final List<g_2> verificationScripts;
    public final Map<String, g_2> verificationsByKey;
    public final j_2 partner;
    public final String contextId;
    public final CreativeType creativeType;
    public final String contentUrl;
    public final WebView webView;
    @Nullable
    public final String customReferenceData;

    public AdSessionConfig(j_2 partner, WebView webView, String content,
                    List<g_2> verificationScripts, @Nullable String customReferenceData, String contextId, CreativeType creativeType) {
        // The copy keeps later changes to the caller's list out of this config.
        this.verificationScripts = new ArrayList<>(verificationScripts);
        this.verificationsByKey = new HashMap<>();
        // Keys are random per entry, so a script listed twice gets two entries and keys differ
        // between configs; the HashMap's order need not follow the list's order.
        for (g_2 script : verificationScripts) {
            this.verificationsByKey.put(UUID.randomUUID().toString(), script);
        }
        this.partner = partner;
        this.webView = webView;
        this.contentUrl = content;
        this.creativeType = creativeType;
        this.customReferenceData = customReferenceData;
        this.contextId = contextId;
    }
}

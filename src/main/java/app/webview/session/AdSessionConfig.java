package app.webview.session;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
        this.verificationScripts = new ArrayList<>();
        this.verificationsByKey = new HashMap<>();
        this.partner = partner;
        this.webView = webView;
        this.contentUrl = null;
        this.creativeType = creativeType;
        this.customReferenceData = customReferenceData;
        this.contextId = contextId;
    }
}

/*
 * Ad session built from an AdSessionConfig. The constructor gives it a random UUID id and a view
 * reference built with a null view. It then picks the z3 session kind from the creative type and
 * calls that session's a(). Finally it adds the session to w3.a_2.c.a and sends "init" with the
 * session's f() and the context's b().
 */
package app.webview.session;

import android.view.View;

import app.omid.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public class AdSession extends a_2 {


    public final List<b_2> listeners = new ArrayList<b_2>();
    public final AdSessionConfig sessionConfig;
    public String sessionId;
    public z3.a_2 adSession;
    public p3.a_2 adViewRef;
    public boolean started = false;
    public boolean finished = false;

    static {
        Pattern.compile("");
    }

    public AdSession(k3.c_2 context, AdSessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
        this.sessionId = UUID.randomUUID().toString();
        this.adViewRef = new p3.a_2((View) null, 2);
        // HTML and JAVASCRIPT creatives wrap the config's WebView; NATIVE ones get an unmodifiable
        // view of the verification map plus the content URL.
        if (sessionConfig.creativeType == CreativeType.HTML || sessionConfig.creativeType == CreativeType.JAVASCRIPT) {
            this.adSession = new z3.b_2(sessionConfig.webView);
        } else {
            this.adSession = new z3.c_2(Collections.unmodifiableMap(sessionConfig.verificationsByKey), sessionConfig.contentUrl);
        }

        this.adSession.a();
        w3.a_2.c.a.add(this);
        w3.e_2.a.a(this.adSession.f(), "init", context.b());
    }

    public View getAdView() {
        return this.adViewRef.get();
    }
}

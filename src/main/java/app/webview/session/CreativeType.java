/*
 * Creative kinds for an ad session; toString returns the lowercase value, such as "html" for HTML.
 */
package app.webview.session;

public enum CreativeType {
    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");

    public final String value;

    CreativeType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}

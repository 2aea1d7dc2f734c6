/*
 * Owner kinds; toString returns the lowercase value, such as "none" for NONE.
 */
package app.webview.session;

public enum OwnerType {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    public final String value;

    OwnerType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}

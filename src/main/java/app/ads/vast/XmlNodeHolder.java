/*
 * Holds one DOM node and rejects null at construction, so the final field is never null.
 */
package app.ads.vast;

import androidx.annotation.NonNull;

import com.mopub.common.Preconditions;

import org.w3c.dom.Node;

public class XmlNodeHolder {
    @NonNull
    public final Node node;

    public XmlNodeHolder(@NonNull Node node) {
        Preconditions.checkNotNull(node);
        this.node = node;
    }
}

/*
 * Wraps one DOM node and throws at construction on null with a message naming the field, so
 * mediaNode is never null.
 */
package app.ads.vast;

import androidx.annotation.NonNull;

import com.mopub.common.Preconditions;

import org.w3c.dom.Node;

public class MediaNodeHolder {
    @NonNull
    public final Node mediaNode;

    public MediaNodeHolder(@NonNull Node node) {
        Preconditions.checkNotNull(node, "mediaNode cannot be null");
        this.mediaNode = node;
    }
}

/*
 * Hands a DOM node to the superclass; the null check runs only after that constructor, so other
 * type values accept null.
 */
package app.ads.vast;

import com.mopub.common.Preconditions;

import org.w3c.dom.Node;

public class NodeBackedVastElement extends com.mopub.mobileads.e_2 {

    public NodeBackedVastElement(Node node, int type) {
        super(node);
        // only type 1 validates the node
        if (type == 1) {
            Preconditions.checkNotNull(node);
        }
    }
}

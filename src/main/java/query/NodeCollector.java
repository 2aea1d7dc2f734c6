/*
 * Node visitor that, during a jsoup traversal, adds each element node the evaluator accepts to the
 * given list in head-visit order, passing the fixed root to every match check; text and other
 * non-element nodes are ignored.
 */
package query;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Evaluator;
import org.jsoup.select.NodeVisitor;

public class NodeCollector implements NodeVisitor {
    public final Element root;
    public final ElementList matches;
    public final Evaluator evaluator;

    public NodeCollector(Element root, ElementList matches, Evaluator evaluator) {
        this.root = root;
        this.matches = matches;
        this.evaluator = evaluator;
    }

    @Override
    public void head(Node node, int depth) {
        if (node instanceof Element && this.evaluator.matches(this.root, (Element)node)) {
            this.matches.add((Element)node);
        }
    }

    @Override
    public void tail(Node node, int depth) {
    }
}

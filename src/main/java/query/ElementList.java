/*
 * A list of jsoup elements with helpers: the attribute value from the first element that has it,
 * the first element or null, a clone that copies each element, and the elements' outer HTML joined
 * by newlines.
 */
package query;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.internal.StringUtil;

public class ElementList extends ArrayList<Element> {

    public ElementList() {
    }

    public ElementList(int initialCapacity) {
        super(initialCapacity);
    }

    public ElementList(List<Element> elements) {
        super(elements);
    }

    /**
     * Checks the elements in order and returns the value from the first one that has the key, or
     * an empty string when none does or the list is empty.
     */
    public String getAttribute(String key) {
        for (Element element : this) {
            if (element.hasAttr(key)) {
                return element.attr(key);
            }
        }
        return "";
    }

    public Element first() {
        return this.isEmpty() ? null : this.get(0);
    }

    /**
     Copies this list into a new one, cloning each element.
     @return the new list
     */
    @Override
    public Object clone() {
        ElementList clone = new ElementList(size());
        for (Element e : this)
            clone.add(e.clone());
        return clone;
    }

    /**
     * Joins the outer HTML of all elements, one per line.
     */
    @Override
    public String toString() {
        StringBuilder sb = StringUtil.borrowBuilder();
        for (Element element : this) {
            // A newline goes only between entries, so a single element yields just its HTML and an
            // empty list yields an empty string.
            if (sb.length() != 0)
                sb.append("\n");
            sb.append(element.outerHtml());
        }
        return StringUtil.releaseBuilder(sb);
    }
}

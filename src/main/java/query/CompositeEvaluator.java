/*
 * Combines jsoup evaluators: AndEvaluator matches an element only when every child matches, and
 * OrEvaluator when any child does. Children are kept in a list and their count is cached in size.
 * Because matches loops only up to size, refreshCount has to run after every change to children.
 */
package query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.internal.StringUtil;
import org.jsoup.select.Evaluator;

public abstract class CompositeEvaluator extends Evaluator {
    public final ArrayList<Evaluator> children = new ArrayList<>();
    /**
     * The cached count read by both matches loops; it goes stale if children changes without a
     * call to refreshCount.
     */
    public int size = 0;

    public void refreshCount() {
        this.size = this.children.size();
    }

    public final static class AndEvaluator extends CompositeEvaluator {
        public AndEvaluator(Collection<Evaluator> evaluators) {
            this.children.addAll(evaluators);
            this.refreshCount();
        }

        public AndEvaluator(Evaluator... evaluators) {
            this(Arrays.asList(evaluators));
        }

        @Override
        public boolean matches(Element root, Element element) {
            // Stops at the first child that fails; with no children the loop is skipped and the
            // result is true.
            for(int i = 0; i < this.size; ++i) {
                Evaluator s = this.children.get(i);
                if (!s.matches(root, element)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public String toString() {
            return StringUtil.join(this.children, " ");
        }
    }

    public final static class OrEvaluator extends CompositeEvaluator {
        public OrEvaluator(Evaluator... evaluators) {
            List<Evaluator> rest = Arrays.asList(evaluators);
            if (this.size > 1) {
                this.children.add(new AndEvaluator(rest));
            } else {
                this.children.addAll(rest);
            }

            this.refreshCount();
        }

        public OrEvaluator() {
        }

        @Override
        public boolean matches(Element root, Element element) {
            // Returns at the first child that matches; with no children the result is false, so an
            // instance from the no-argument constructor matches nothing until add is called.
            for(int i = 0; i < this.size; ++i) {
                Evaluator s = this.children.get(i);
                if (s.matches(root, element)) {
                    return true;
                }
            }

            return false;
        }

        public void add(Evaluator e) {
            this.children.add(e);
            this.refreshCount();
        }

        @Override
        public String toString() {
            // Joins children with a comma, as in a selector group, whereas AndEvaluator joins them
            // with a space.
            return StringUtil.join(this.children, ", ");
        }
    }
}

/*
 * Acts as a context holding one entry under its own key. Each CoroutineContext operation is handed
 * to the shared ContextHelpers: get and minusKey compare against this element's key, fold applies
 * the operation once to this element, and plus folds another context into it through
 * ContextCombiner.
 */
package app.coroutine.context;

import app.coroutine.context.CoroutineContext.ContextElement;
import app.coroutine.context.CoroutineContext.ContextKey;

import s7.p_2;

public abstract class AbstractContextElement implements ContextElement {
    /**
     * Set at construction and never changed; it is the only key that get and minusKey look at, so
     * subclasses must pass the key their lookups use.
     */
    private final ContextKey<?> key;

    public AbstractContextElement(ContextKey<?> key) {
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, p_2<? super R, ? super ContextElement, ? extends R> operation) {
        return ContextElement.ContextHelpers.fold2(this, initial, operation);
    }

    @Override
    public <E extends ContextElement> E get(ContextKey<E> key) {
        return ContextElement.ContextHelpers.get2(this, key);
    }

    @Override
    public ContextKey<?> getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(ContextKey<?> key) {
        return ContextElement.ContextHelpers.minusKey2(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return ContextElement.ContextHelpers.plus2(this, context);
    }
}

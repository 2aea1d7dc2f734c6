/*
 * Gives a key for a sub-kind of element a root key, topKey, and a safeCast function that converts
 * a general element to E.
 */
package app.coroutine.context;

import app.coroutine.context.CoroutineContext.ContextElement;
import app.coroutine.context.CoroutineContext.ContextKey;

import s7.l_2;

public abstract class AbstractContextKey<B extends ContextElement, E extends B> implements ContextKey<E> {
    public final l_2<ContextElement, E> safeCast;
    public final ContextKey<?> topKey;

    public AbstractContextKey(ContextKey<B> baseKey, l_2<? super ContextElement, ? extends E> safeCast) {
        this.safeCast = (l_2<ContextElement, E>) (l_2) safeCast;
        // When baseKey is itself an AbstractContextKey, its topKey is reused, so every key in a
        // chain points at the same outermost key rather than at its direct parent.
        this.topKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).topKey : baseKey;
    }
}

/*
 * Singleton context with no elements. get finds nothing, minusKey and fold return their input
 * unchanged, and plus yields the other context. ContextCombiner and plus2 compare against INSTANCE
 * by reference.
 */
package app.coroutine.context;

import java.io.Serializable;

import s7.p_2;

public final class EmptyContext implements CoroutineContext, Serializable {
    private static final long serialVersionUID = 0L;
    public static final EmptyContext INSTANCE;

    /**
     * Deserialization hands back the shared INSTANCE, so reference comparisons with INSTANCE still
     * hold for a deserialized value.
     */
    private final Object readResolve() {
        return INSTANCE;
    }

    @Override
    public <E extends ContextElement> E get(ContextKey<E> key) {
        return null;
    }

    @Override
    public <R> R fold(R initial, p_2<? super R, ? super ContextElement, ? extends R> operation) {
        return initial;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return context;
    }

    @Override
    public CoroutineContext minusKey(ContextKey<?> key) {
        return this;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }

    static {
        EmptyContext instance = new EmptyContext();
        INSTANCE = instance;
    }
}

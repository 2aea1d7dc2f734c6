/*
 * Combining step that plus2 folds over the right-hand context. For each element it first removes
 * any entry with the same key from the accumulated context, then appends the element. Any
 * ContinuationInterceptor is pulled out and re-attached as the outermost right entry.
 */
package app.coroutine.context;

import s7.p_2;

import app.util.i_2;

//(acc: CoroutineContext, element: Element) -> CoroutineContext
public final class ContextCombiner extends i_2 implements p_2 {
    public static final ContextCombiner INSTANCE = new ContextCombiner();

    public ContextCombiner() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        CoroutineContext acc = (CoroutineContext) o;
        CoroutineContext.ContextElement element = (CoroutineContext.ContextElement) o1;
        // Removing the old entry first makes the incoming element replace an existing one with the
        // same key.
        CoroutineContext combined = acc.minusKey(element.getKey());
        CoroutineContext result;
        // If nothing is left after removal, the element alone is the result, with no
        // CombinedContext wrapper.
        if (combined == EmptyContext.INSTANCE) {
            result = element;
        } else {
            ContinuationInterceptor interceptor = combined.get(ContinuationInterceptor.ContinuationInterceptorKey.KEY);
            if (interceptor == null) {
                result = new CombinedContext(combined, element);
            } else {
                CoroutineContext left = combined.minusKey(ContinuationInterceptor.ContinuationInterceptorKey.KEY);
                if (left == EmptyContext.INSTANCE) {
                    result = new CombinedContext(element, interceptor);
                } else {
                    result = new CombinedContext(new CombinedContext(left, element), interceptor);
                }
            }
        }

        return result;
    }
}

/*
 * Context element that can wrap a continuation through interceptContinuation and be asked to
 * release it later. ContextCombiner finds it through the single KEY instance and keeps it
 * outermost.
 */
package app.coroutine.context;

public interface ContinuationInterceptor extends CoroutineContext.ContextElement {

    final class ContinuationInterceptorKey implements ContextKey<ContinuationInterceptor> {
        public static final ContinuationInterceptor.ContinuationInterceptorKey KEY = new ContinuationInterceptor.ContinuationInterceptorKey();
    }

    static int initDefaultValue() {
        return 0;
    }


    /**
     * Always 0, taken from initDefaultValue when the interface is initialized.
     */
    public static final int defaultValue = initDefaultValue();


    void releaseInterceptedContinuation(Continuation<?> continuation);


    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);
}

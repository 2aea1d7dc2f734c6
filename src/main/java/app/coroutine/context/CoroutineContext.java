/*
 * Models a context as elements looked up by key, where a single element is itself a one-entry
 * context. ContextHelpers supplies an element's default behaviour, and plus on an element folds
 * the other context into it with ContextCombiner.
 */
package app.coroutine.context;

import s7.p_2;

/* 协程的上下文，由一些带有专属 key 的元素组成，类似于映射表，可以通过 get(key) 取出元素 */
public interface CoroutineContext {

    public <E extends ContextElement> E get(ContextKey<E> key);
    //返回一个去掉了key对应元素的上下文。
    public CoroutineContext minusKey(ContextKey<?> key);
    //用累加操作折叠这个context中的元素
    public <R> R fold(R initial, p_2<? super R, ? super ContextElement, ? extends R> operation);
    //返回一个本上下文与指定context相结合的上下文。
    public CoroutineContext plus(CoroutineContext context);


    interface ContextKey<E extends ContextElement> {
    }


    /*
    * 具体实现类
    * */
    public interface ContextElement extends CoroutineContext {
        ContextKey<?> getKey();

        @Override
        <E extends ContextElement> E get(ContextKey<E> key);


        public final class ContextHelpers {
            public static CoroutineContext plus2(ContextElement $this, CoroutineContext context) {
                // Adding the empty context returns this element unchanged. Otherwise fold starts
                // from this element and feeds in the other context's elements one by one, so on a
                // shared key the other context's element replaces this one.
                return context == EmptyContext.INSTANCE ? $this : (CoroutineContext) context.fold($this, ContextCombiner.INSTANCE);
            }


            public static CoroutineContext minusKey2(ContextElement $this, ContextKey<?> key) {
                // Returns EmptyContext.INSTANCE when k.a_2.b accepts this element's key together
                // with the given key; otherwise returns this element unchanged.
                return k.a_2.b($this.getKey(), key) ? EmptyContext.INSTANCE : $this;
            }


            public static <R> R fold2(ContextElement $this, R initial, p_2<? super R, ? super ContextElement, ? extends R> operation) {
                // An element folds in one step: the operation is applied once, to initial and this
                // element.
                return operation.invoke(initial, $this);
            }


            public static <E extends ContextElement> E get2(ContextElement $this, ContextKey<E> key) {
                // The cast is unchecked; the result is this element only when k.a_2.b accepts the
                // pair of keys, and null otherwise.
                return !k.a_2.b($this.getKey(), key) ? null : (E) $this;
            }
        }
    }


}

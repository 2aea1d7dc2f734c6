/*
 * A minimal queue contract: offer a value, take one (which may throw), clear, and check for
 * emptiness.
 */
package queue;

public interface Queue<T> {

    boolean offer(T value);

    T take() throws Exception;

    void clear();

    boolean isEmpty();

}

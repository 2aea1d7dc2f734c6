/*
 * Source that pushes its items to the EventObserver passed to subscribe.
 */
package reactive.core;

public interface EmitterSource<T> {
    void subscribe(EventObserver<? super T> eventObserver);
}

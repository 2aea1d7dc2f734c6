/*
 * Callback interface for a stream: subscription handle, each item, an error, or completion.
 */
package reactive.core;

import io.reactivex.disposables.Disposable;

public interface EventObserver<T> {
    void onComplete();

    void onError(Throwable th);

    void onNext(T t);

    void onSubscribe(Disposable disposableLifecycle);
}

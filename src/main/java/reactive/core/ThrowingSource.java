/*
 * Source that feeds items into an Emitter and may fail with a checked exception.
 */
package reactive.core;

import io.reactivex.Emitter;

public interface ThrowingSource<T> {
    void subscribe(Emitter<T> emitter) throws Exception;
}

/*
 * A queue that can also be released and that maps a position to an index.
 */
package queue;

import resource.Releasable;

public interface IndexedQueue<T> extends Releasable, Queue {
    int indexAt(int position);

}

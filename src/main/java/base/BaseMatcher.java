/*
 * Abstract base for a coroutine main dispatcher that also supports Delay; neither constructor does
 * anything, and the marker argument is ignored.
 */
package base;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class BaseMatcher extends MainCoroutineDispatcher implements Delay {
    public BaseMatcher() {
    }

    public BaseMatcher(DefaultConstructorMarker collector) {
    }
}

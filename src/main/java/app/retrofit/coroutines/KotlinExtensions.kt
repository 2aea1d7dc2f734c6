/*
 * Suspends the caller and later resumes it with the given exception from a task dispatched on
 * Dispatchers.Default, so the exception surfaces only after the caller has actually suspended.
 */
package app.retrofit.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

suspend fun suspendAndThrow(e: Exception) {
    return suspendCoroutineUninterceptedOrReturn { c: Continuation<Unit> ->
        // Deliver the exception through a separate dispatch instead of throwing directly
        Dispatchers.Default.dispatch(c.context, Runnable {
            // Calling intercepted() sends the resumption through the continuation's own
            // dispatcher.
            c.intercepted().resumeWithException(e)
        })
        // Returning this marker tells the caller to wait for the resume that the task will deliver
        // later.
        COROUTINE_SUSPENDED
    }
}

package app.request

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The body a view model hands to launch: runs block, maps a failure to failBlock, then runs
 * action. Kotlin callers run it with [run]; Java callers pass it to launch as the coroutine block.
 */
class ViewModelLaunchBlock(
    private val block: suspend CoroutineScope.() -> Unit,
    private val action: () -> Unit,
    private val failBlock: (ResultBean) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    suspend fun run() {
        try {
            coroutineScope { block() }
        } catch (e: Throwable) {
            failBlock(ErrorMapper.toResultBean(e))
        } finally {
            action()
        }
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (suspend { run() }).startCoroutineUninterceptedOrReturn(continuation)
}

/*
 * Runs AdConfigRequestJob with the given context and handler on the IO dispatcher, suspending the
 * caller until that job finishes.
 */
package app.viewmodel

import android.content.Context
import android.os.Handler
import app.repository.AdConfigRequestJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getAdsFlowRatio(context: Context, mHandler: Handler) {
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.IO, AdConfigRequestJob(context, mHandler, null) as suspend CoroutineScope.() -> Unit)
}

/*
 * Runs ImageDownloadJob for the given URL on the IO dispatcher, suspending the caller until it
 * returns.
 */
package app.viewmodel

import android.content.Context
import app.repository.ImageDownloadJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadImage(context: Context, url: String) {
    withContext(Dispatchers.IO) {
        ImageDownloadJob(context, url, null).invokeSuspend(Unit)
    }
}

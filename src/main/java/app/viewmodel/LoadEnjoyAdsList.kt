/*
 * Runs EnjoyAdsLoader with the context and view model on the IO dispatcher, suspending the caller
 * until the loader completes.
 */
package app.viewmodel

import android.content.Context
import app.repository.EnjoyAdsLoader
import com.obsavel.videodownload.mvvm.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadEnjoyAdsList(mContext: Context?,viewModel: MainViewModel){
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.IO, EnjoyAdsLoader(mContext, viewModel, null) as suspend CoroutineScope.() -> Unit)
}

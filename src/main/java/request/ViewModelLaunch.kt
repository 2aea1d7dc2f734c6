package request

import com.obsavel.videodownload.base.BaseViewModel
import app.request.ResultBean
import kotlinx.coroutines.CoroutineScope

/** View-model coroutine start: block, then onError with the mapped failure, then onComplete. */
fun BaseViewModel.launch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (ResultBean) -> Unit = {},
    onComplete: () -> Unit = {}
) = launch(block, onError, onComplete)

/** The same start where the caller only passes the block. */
fun BaseViewModel.launchBlock(
    block: suspend CoroutineScope.() -> Unit,
    onError: (ResultBean) -> Unit = {},
    onComplete: () -> Unit = {}
) = launch(block, onError, onComplete)

package com.obsavel.videodownload.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.request.ErrorMapper
import app.request.ResultBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    /**
     * Public LiveData that carries BaseMessage updates to any observing view.
     */
    @JvmField
    var state = MutableLiveData<app.request.BaseMessage>()

    /**
     * Runs block in viewModelScope; a failure reaches onError as a ResultBean, and onComplete runs
     * after either.
     */
    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        onError: (ResultBean) -> Unit = {},
        onComplete: () -> Unit = {}
    ) {
        viewModelScope.launch {
            try {
                coroutineScope { block() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                onError(ErrorMapper.toResultBean(e))
            } finally {
                onComplete()
            }
        }
    }

    /** The same run, with the callbacks named for the views that only show the result. */
    fun launchOnlyResult(
        block: suspend CoroutineScope.() -> Unit,
        error: (ResultBean) -> Unit = {},
        cancel: () -> Unit = {}
    ) = launch(block, error, cancel)
}

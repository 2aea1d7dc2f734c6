/*
 * Two objects and two extension functions route a MutableLiveData<BaseMessage> to handler: error
 * paths call handleError, while cancel and complete paths both call handleCancel.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import app.request.BaseMessage

object ViewModelErrors {
    fun showError(state: MutableLiveData<BaseMessage>) = handler.handleError(state)
}

object ViewModelCancels {
    fun showCancel(state: MutableLiveData<BaseMessage>) = handler.handleCancel(state)
}

fun MutableLiveData<BaseMessage>.handleViewModelError() = handler.handleError(this)

fun MutableLiveData<BaseMessage>.handleViewModelComplete() = handler.handleCancel(this)

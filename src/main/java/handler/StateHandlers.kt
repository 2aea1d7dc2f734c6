package handler

import androidx.lifecycle.MutableLiveData
import app.request.BaseMessage

/** A failed load: the views stop refreshing and ask for login. */
fun handleError(state: MutableLiveData<BaseMessage>) {
    state.value = BaseMessage.SimpleMessage("")
}

/** A finished load: the views dismiss their loading dialog. */
fun handleCancel(state: MutableLiveData<BaseMessage>) {
    state.value = BaseMessage.DefaultMessage()
}

/*
 * Fetches the home story trays through HomeStoryLoader in a launched coroutine, passes them to
 * StorySortJob with the chosen sort mode and publishes the list through trayLiveData. Errors and
 * cancellation go to handleError and handleCancel on the shared state.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.Tray
import handler.handleCancel
import handler.handleError
import app.repository.HomeStoryLoader
import app.repository.StorySortJob
import request.launch
import kotlinx.coroutines.CoroutineScope

class HomeStoryViewModel : BaseViewModel() {

    val trayLiveData=MutableLiveData<List<Tray>>()
    var trays = mutableListOf<Tray>()

    fun loadHomeStory(context: Context?,sortMode:Int) {
        // A null context ends the call before any coroutine starts, so trayLiveData keeps its
        // previous value.
        context ?: return
        launch({
            val data = HomeStoryLoader().getHomeStoryInfo()
            // Clearing first keeps repeated loads from appending duplicates; a null result leaves
            // trays empty.
            trays.clear()
            data?.let {
                trays.addAll(it)
            }
            (StorySortJob(sortMode, trays, null) as suspend CoroutineScope.() -> Any?)(this)
            trayLiveData.value=trays
        }, {
            handleError(state)
        }, {
            handleCancel(state)
        }
        )
    }
}

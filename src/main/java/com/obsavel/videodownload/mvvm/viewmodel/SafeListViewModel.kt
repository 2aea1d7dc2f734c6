/*
 * Loads a list of PostEntity items on the IO dispatcher and publishes it through listData once
 * getData is called. The coroutine runs in viewModelScope, so it ends with the ViewModel, and it
 * passes empty action and fail blocks.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.download2.PostEntity
import app.repository.SafeListCoroutine
import app.request.ExceptionHandler
import app.request.IgnoreResult
import app.request.ViewModelLaunchBlock
import com.obsavel.videodownload.base.BaseViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SafeListViewModel : BaseViewModel() {

    /**
     * Holds the most recent list from getData and stays unset until the first load finishes.
     */
    val listData = MutableLiveData<ArrayList<PostEntity>>()

    fun getData() {

        viewModelScope.launch(ExceptionHandler(CoroutineExceptionHandler.Key, this, IgnoreResult.INSTANCE)) {
            ViewModelLaunchBlock(
                {
                    val data = withContext(Dispatchers.IO) {
                        SafeListCoroutine(null).invokeSuspend(Unit) as ArrayList<PostEntity>
                    }
                    // Assigning value directly works because withContext resumes on
                    // viewModelScope's main dispatcher, not on the IO thread.
                    listData.value = data
                },
                action = {},
                failBlock = {}
            ).run()
        }

    }
}

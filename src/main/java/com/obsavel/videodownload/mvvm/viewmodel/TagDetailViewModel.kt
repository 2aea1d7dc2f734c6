/*
 * Fetches media detail by shortcode and tag detail by tag name and cursor. Each request serializes
 * its parameters to JSON with Gson, runs its loader on the IO dispatcher, and publishes the result
 * on the main thread to mediaDetail or tagDetail. Both methods can first set state to an
 * EmptyMessage. Both give the same error lambda to the coroutine's ExceptionHandler and to the
 * launch block's failBlock, and a completion lambda as its action.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.MediaDetailLoader
import app.repository.TagDetailInfoLoader
import app.request.BaseMessage
import app.request.ExceptionHandler
import app.request.ResultBean
import app.request.ViewModelLaunchBlock
import viewmodel.handleViewModelComplete
import viewmodel.handleViewModelError
import com.google.gson.Gson
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.MediaDetailInfoBean
import com.obsavel.videodownload.mvvm.model.bean.MediaDetailInfoVariablesParams
import com.obsavel.videodownload.mvvm.model.bean.TagDetailBean
import com.obsavel.videodownload.mvvm.model.bean.TagDetailVariablesParams
import com.obsavel.videodownload.mvvm.model.bean.WrapMediaDetailInfoBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class TagDetailViewModel : BaseViewModel() {

    val tagDetail = MutableLiveData<TagDetailBean?>()
    /**
     * Pairs the media result with the download flag, so observers see whether the request was a
     * download even when the bean is null.
     */
    val mediaDetail = MutableLiveData<WrapMediaDetailInfoBean?>()

    fun getMediaDetailInfo(shortcode: String?, isDownload: Boolean) {
        // Only non-download calls set state to an EmptyMessage before fetching; download calls
        // leave state untouched at this point.
        if (!isDownload) {
            state.value = BaseMessage.EmptyMessage()
        }
        val errorAction: ((ResultBean) -> Unit) = {
            state.handleViewModelError()
        }
        val afterAction: (() -> Unit) = {
            state.handleViewModelComplete()
        }
        viewModelScope.launch(ExceptionHandler(CoroutineExceptionHandler.Key, this, errorAction)) {
            ViewModelLaunchBlock(
                {
                    val wrap = WrapMediaDetailInfoBean()
                    wrap.download = isDownload
                    // A null or blank shortcode skips the network call, yet the wrapper is still
                    // published. For example, shortcode "  " with isDownload true yields a wrap
                    // with download true and mediaBean null.
                    val mediaDetail: MediaDetailInfoBean? = when (shortcode.isNullOrBlank()) {
                        false -> {
                            val params =
                                MediaDetailInfoVariablesParams().apply {
                                    this.shortcode = shortcode
                                }
                            val variablesGson = Gson().toJson(params)
                            withContext(Dispatchers.IO) {
                                // The JSON variables reach the loader wrapped in a Ref.ObjectRef
                                // holder, with element set to the Gson string.
                                MediaDetailLoader(Ref.ObjectRef<String>().apply { element = variablesGson }).getMediaDetailInfo()
                            }
                        }
                        else -> null
                    }
                    wrap.mediaBean = mediaDetail
                    this@TagDetailViewModel.mediaDetail.value = wrap
                }, action = afterAction, failBlock = errorAction
            ).run()
        }
    }

    fun getTagDetailInfo(
        tagName: String?,
        after: String?, showLoading: Boolean
    ) {
        // Returns before touching state or launching anything, so tagDetail keeps its old value. A
        // null after is rejected, but an empty after such as "" passes this check.
        if (tagName.isNullOrBlank() || after == null) {
            return
        }
        if (showLoading) {
            state.value = BaseMessage.EmptyMessage()
        }
        val errorAction: ((ResultBean) -> Unit) = {
            state.handleViewModelError()
        }
        val afterAction: (() -> Unit) = {
            state.handleViewModelComplete()
        }
        viewModelScope.launch(ExceptionHandler(CoroutineExceptionHandler.Key, this, errorAction)) {
            ViewModelLaunchBlock(
                {
                    val params =
                        TagDetailVariablesParams().apply {
                            // Both values were checked above, so tagName is non-blank and after is
                            // non-null here, and toString returns the same text.
                            this.tag_name = tagName.toString()
                            this.after = after.toString()
                        }
                    val tagDetailVariablesParamsGSON = Gson().toJson(params)
                    val tagDetail = withContext(Dispatchers.IO) {
                        TagDetailInfoLoader(tagDetailVariablesParamsGSON).load()
                    }
                    // Set after withContext resumes on the main dispatcher, so value can be
                    // assigned without postValue.
                    this@TagDetailViewModel.tagDetail.value = tagDetail
                }, action = afterAction, failBlock = errorAction
            ).run()
        }
    }
}

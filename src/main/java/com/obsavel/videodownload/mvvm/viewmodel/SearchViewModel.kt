/*
 * Holds the results of one search in three LiveData fields. search runs SearchInfoJob through
 * launch, handing it this view model and the keyword so it can publish into the fields.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import app.viewmodel.SearchInfoJob
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.Hashtag
import com.obsavel.videodownload.mvvm.model.bean.SearchBean
import com.obsavel.videodownload.mvvm.model.bean.SearchUser

/** Search results shared by SearchActivity and its user / hashtag pages. */
class SearchViewModel : BaseViewModel() {

    @JvmField
    val searchData = MutableLiveData<SearchBean?>()
    @JvmField
    val usersData = MutableLiveData<List<SearchUser>?>()
    /**
     * Nullable, and TagsFragment treats null as an empty result.
     */
    @JvmField
    val hashtagsData = MutableLiveData<List<Hashtag>?>()

    fun search(keyword: String?) {
        launch({ SearchInfoJob(this@SearchViewModel, keyword).run() })
    }
}

/*
 * Runs a keyword search on the IO dispatcher and publishes the resulting bean to the search view
 * model. It also splits the bean's users and hashtags into their own data holders, and a null bean
 * sets all three to null.
 */
package app.viewmodel

import app.repository.SearchInfoLoader
import com.obsavel.videodownload.mvvm.model.bean.SearchBean
import com.obsavel.videodownload.mvvm.viewmodel.SearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 搜索：拉 [SearchBean] 后把 users / hashtags 两个 sub-LiveData 也写上。 */
class SearchInfoJob(private val viewModel: SearchViewModel, private val keyword: String?) {

    suspend fun run() {
        val searchBean: SearchBean? = withContext(Dispatchers.IO) {
            SearchInfoLoader(keyword).load()
        }
        viewModel.searchData.value = searchBean
        viewModel.usersData.value = searchBean?.users
        viewModel.hashtagsData.value = searchBean?.hashtags
    }
}

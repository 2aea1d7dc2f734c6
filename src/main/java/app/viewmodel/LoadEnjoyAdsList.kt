package app.viewmodel

import android.content.Context
import app.repository.EnjoyAdsLoader
import com.obsavel.videodownload.mvvm.viewmodel.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadEnjoyAdsList(mContext: Context?,viewModel: MainViewModel){
    withContext(Dispatchers.IO) {
        EnjoyAdsLoader(mContext,viewModel)
    }
}

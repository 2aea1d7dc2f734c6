package app.ui.listeners;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import callback.ItemChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.ui.fragment.FavoriteFragment;
import com.obsavel.videodownload.mvvm.viewmodel.FavoriteViewModel;

import extensions.CoroutineBuilders;
import extensions.StringChecks;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

import app.request.ExceptionHandler;
import app.request.ViewModelLaunchBlock;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.viewmodel.DeleteFavoriteData;
import viewmodel.FavoriteErrorCallback;
import viewmodel.FavoriteResultCallback;

public final class FavoriteCollectListener implements ItemChildClickListener {
    public final FavoriteFragment fragment;

    public FavoriteCollectListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int i) {
        // Only the collection icon reacts; taps on other child views are ignored.
        if (view.getId() == R.id.ivItemMyFavoriteCollection) {
            FavoriteViewModel viewModel = fragment.getViewModel();
            Context context = fragment.getContext();
            // Position i indexes favoriteList directly, so that list must stay aligned with the
            // adapter's rows.
            VideoFileData data = fragment.favoriteList.get(i);
            if (context != null) {
                String path;
                if (data != null) {
                    path = data.path;
                } else {
                    path = null;
                }
                // Entries with a null or blank path are never deleted.
                if (path != null && !StringChecks.isBlank(path)) {
                    DeleteFavoriteData block = new DeleteFavoriteData(viewModel, false, context, data, null);
                    FavoriteErrorCallback errorCallback = new FavoriteErrorCallback(viewModel);
                    FavoriteResultCallback resultCallback = new FavoriteResultCallback(viewModel);
                    CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(viewModel);
                    CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
                    // Deletion runs in viewModelScope, so it ends when the ViewModel is cleared.
                    // Failures go to FavoriteErrorCallback through both the exception handler and
                    // the launch block. Results go to FavoriteResultCallback.
                    CoroutineBuilders.launchDefault(viewModelScope, new ExceptionHandler(key, viewModel, errorCallback), 0, new ViewModelLaunchBlock(block, resultCallback, errorCallback, null), 2, null);
                }
            }
        }
    }
}

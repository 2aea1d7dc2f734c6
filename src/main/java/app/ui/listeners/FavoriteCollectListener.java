/*
 * Handles taps on the collection icon inside a favorites row by starting a coroutine in
 * FavoriteViewModel's scope that runs deleteMyFavoriteDataToDb for that row's VideoFileData. The
 * row is looked up by position in the fragment's favoriteList, so that list must line up with the
 * adapter's positions. Taps on other child views, rows with a null or blank path, and taps while
 * the fragment has no context do nothing.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.ui.fragment.FavoriteFragment;
import com.obsavel.videodownload.mvvm.viewmodel.FavoriteViewModel;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

import app.request.ExceptionHandler;
import app.request.ViewModelLaunchBlock;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.viewmodel.DeleteFavoriteDataKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import viewmodel.FavoriteErrorCallback;
import viewmodel.FavoriteResultCallback;

public final class FavoriteCollectListener implements OnItemChildClickListener {
    public final FavoriteFragment fragment;

    public FavoriteCollectListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        if (view.getId() == R.id.ivItemMyFavoriteCollection) {
            FavoriteViewModel viewModel = fragment.getViewModel();
            Context context = fragment.getContext();
            VideoFileData data = fragment.favoriteList.get(i);
            if (context != null) {
                String path;
                if (data != null) {
                    path = data.path;
                } else {
                    path = null;
                }
                if (path != null && !StringsKt.isBlank(path)) {
                    // The coroutine body ignores its scope and passes its continuation to
                    // deleteMyFavoriteDataToDb, together with false, the context and the row data.
                    Function2<CoroutineScope, Continuation<? super Unit>, Object> block = (scope, cont) -> DeleteFavoriteDataKt.deleteMyFavoriteDataToDb(viewModel, false, context, data, cont);
                    FavoriteErrorCallback errorCallback = new FavoriteErrorCallback(viewModel);
                    FavoriteResultCallback resultCallback = new FavoriteResultCallback(viewModel);
                    CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(viewModel);
                    CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
                    // ExceptionHandler is built with the error callback and given as the coroutine
                    // context. ViewModelLaunchBlock wraps the body with the result and error
                    // callbacks, and both receive the same FavoriteErrorCallback instance.
                    // CoroutineStart.DEFAULT schedules the body right away in the view model's
                    // scope, so clearing the view model cancels it.
                    BuildersKt.launch(viewModelScope, new ExceptionHandler(key, viewModel, errorCallback), CoroutineStart.DEFAULT, new ViewModelLaunchBlock(block, resultCallback, errorCallback, null));
                }
            }
        }
    }
}

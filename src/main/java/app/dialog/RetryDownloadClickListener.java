/*
 * On click, launches DeleteFileCoroutineKt.deleteFile in the view model's coroutine scope for the
 * video's stored file path, handing it the context and dialog. When no view model was supplied,
 * the click does nothing.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel;

import kotlinx.coroutines.CoroutineExceptionHandler;

import app.request.EmptyAction;
import app.request.ExceptionHandler;
import app.request.IgnoreResult;
import app.request.ViewModelLaunchBlock;
import app.viewmodel.DeleteFileCoroutineKt;

public final class RetryDownloadClickListener implements View.OnClickListener {
    public final VideoFileData dataEntity;
    public final DownloadDialogViewModel viewModel;
    public final Context context;
    public final BaseDialog dialog;

    public RetryDownloadClickListener(VideoFileData data, DownloadDialogViewModel downloadDialogViewModel, Context context, BaseDialog baseDialog) {
        this.dataEntity = data;
        this.viewModel = downloadDialogViewModel;
        this.context = context;
        this.dialog = baseDialog;
    }

    @Override
    public final void onClick(View view) {
        // The path is read before the launch, so the coroutine works on the value as it was at
        // click time.
        String filePathSaveInDb = this.dataEntity.getFilePathSaveInDb();
        DownloadDialogViewModel downloadDialogViewModel = this.viewModel;
        if (downloadDialogViewModel != null) {
            Context context = this.context;
            BaseDialog baseDialog = this.dialog;
            EmptyAction emptyAction = EmptyAction.INSTANCE;
            IgnoreResult ignoreResult = IgnoreResult.INSTANCE;
            // The lambda captures the path, context and dialog as effectively final locals. It
            // passes the continuation on so that deleteFile can suspend.
            kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> deleteFileCoroutine = (scope, cont) -> DeleteFileCoroutineKt.deleteFile(filePathSaveInDb, context, baseDialog, cont);
            // Started with DEFAULT. Uncaught failures go to an ExceptionHandler tied to the same
            // view model, and the work is cancelled if the view model is cleared.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(downloadDialogViewModel), new ExceptionHandler(CoroutineExceptionHandler.Key, downloadDialogViewModel, ignoreResult), kotlinx.coroutines.CoroutineStart.DEFAULT, new ViewModelLaunchBlock(deleteFileCoroutine, emptyAction, ignoreResult, null));
        }
    }
}

/*
 * Checks and starts a rename of a video file, using the name typed in the dialog's etContent
 * field. An empty name shows a tip and stops. When the video has a path, the target path is built
 * from the stored file's parent folder, the typed name and an optional extension. If a file_info
 * row already has that path, a duplicate tip is shown and the rename stops. Otherwise, when a view
 * model is present, a RenameFileJob is launched in that view model's coroutine scope.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel;

import java.io.File;

import kotlinx.coroutines.CoroutineExceptionHandler;

import app.download2.DownloadDao;
import app.request.EmptyAction;
import app.request.ExceptionHandler;
import app.request.IgnoreResult;
import app.request.ViewModelLaunchBlock;
import app.viewmodel.RenameFileJob;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class RenameFileClickListener implements View.OnClickListener {
    public final BaseDialog dialog;
    public final VideoFileData videoData;
    /**
     * Only index 1 is read, as the extension appended after a dot. An array shorter than two
     * elements throws on rename.
     */
    public final String[] videoNameType;
    public final DownloadDialogViewModel viewModel;
    public final Context context;

    public RenameFileClickListener(BaseDialog dialog, VideoFileData data, String[] videoNameType, DownloadDialogViewModel downloadDialogViewModel, Context context) {
        this.dialog = dialog;
        this.videoData = data;
        this.videoNameType = videoNameType;
        this.viewModel = downloadDialogViewModel;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = (EditText) this.dialog.findViewById(R.id.etContent);
        String content = editText.getText().toString();
        boolean hasContent = true;
        // content comes from toString and so is never null. Only the length test decides, so a
        // name made only of spaces passes.
        if (content == null || content.length() == 0) {
            hasContent = false;
        }
        if (!hasContent) {
            VideoDownApplication.Companion companion = VideoDownApplication.Companion;
            VideoDownApplication.Companion.getContext();
            Toast.makeText(VideoDownApplication.Companion.getContext(), R.string.str_rename_empty_tips, 0).show();
            return;
        }
        String filePathSaveInDb = this.videoData.getFilePathSaveInDb();
        // The duplicate check depends on videoData.path being non-empty, but the target path is
        // built from filePathSaveInDb.
        if (!TextUtils.isEmpty(this.videoData.path)) {
            File file = new File(filePathSaveInDb);
            // Example: stored path /a/b/old.mp4, typed name clip and videoNameType[1] mp4 give
            // /a/b/clip.mp4. With an empty videoNameType[1] the result is /a/b/clip.
            CharSequence concat = TextUtils.isEmpty(this.videoNameType[1]) ? TextUtils.concat(new CharSequence[]{file.getParent(), File.separator, ((EditText) this.dialog.findViewById(R.id.etContent)).getText().toString()}) : TextUtils.concat(new CharSequence[]{file.getParent(), File.separator, ((EditText) this.dialog.findViewById(R.id.etContent)).getText().toString(), ".", this.videoNameType[1]});
            // A row that already holds the target path stops the rename before any job is created.
            if (DownloadDao.exists("select id from file_info where file_path = ?", new String[]{concat.toString()})) {
                VideoDownApplication.Companion companion2 = VideoDownApplication.Companion;
                VideoDownApplication.Companion.getContext();
                Toast.makeText(VideoDownApplication.Companion.getContext(), R.string.str_rename_repeat_tips, 0).show();
                return;
            }
        }
        DownloadDialogViewModel downloadDialogViewModel = this.viewModel;
        // With a null view model the click passes every check but starts nothing and shows no
        // message.
        if (downloadDialogViewModel != null) {
            Context context = this.context;
            VideoFileData videoFileData = this.videoData;
            EmptyAction emptyAction = EmptyAction.INSTANCE;
            IgnoreResult ignoreResult = IgnoreResult.INSTANCE;
            // The job receives the typed name, the old stored path, the context and the dialog.
            // The name is read from etContent again, which is the same field that was checked
            // above.
            RenameFileJob renameFileJob = new RenameFileJob(videoFileData, ((EditText) this.dialog.findViewById(R.id.etContent)).getText().toString(), filePathSaveInDb, context, this.dialog);
            // CoroutineStart.DEFAULT schedules the job to run after onClick returns. Uncaught
            // exceptions go to the ExceptionHandler built on this view model, and viewModelScope
            // cancels the job once the view model is cleared.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(downloadDialogViewModel), new ExceptionHandler(CoroutineExceptionHandler.Key, downloadDialogViewModel, ignoreResult), kotlinx.coroutines.CoroutineStart.DEFAULT, new ViewModelLaunchBlock((scope, cont) -> renameFileJob.run(scope, cont), emptyAction, ignoreResult, null));
        }
    }
}

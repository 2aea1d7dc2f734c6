/*
 * Handles a batch-delete click. It first closes the owning dialog and shows a loading dialog. It
 * then walks the list and acts only on videos whose stored path passes FileNameUtils.isValidPath,
 * handling each one as the class comment describes. When the loop ends it closes the loading
 * dialog and posts event 10001 on the default EventBus. Event 10011 and a short success toast
 * follow only when at least one path was valid.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import java.util.ArrayList;
import java.util.Iterator;

import app.download2.DownloadDao;
import app.story.ui.EventPoster;
import app.media.FileNameUtils;
import app.media.MediaStoreHelper;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Deletes the given videos' files and file_info rows and rescans each one in the media store,
 * then posts refresh events.
 */
public final class BatchDeleteVideosClickListener implements View.OnClickListener {
    /**
     * Raw list; onClick casts each element to VideoFileData, so an element of any other type makes
     * the click throw ClassCastException.
     */
    public final ArrayList videos;
    public final BaseDialog dialog;
    public final Context ctx;

    public BatchDeleteVideosClickListener(Context context, BaseDialog dialog, ArrayList arrayList) {
        this.ctx = context;
        this.dialog = dialog;
        this.videos = arrayList;
    }

    @Override
    public final void onClick(View view) {
        MainDialogs mainDialogs = MainDialogs.INSTANCE;
        MainDialogs.INSTANCE.dismissDialogSafely(this.ctx, this.dialog);
        Context context = this.ctx;
        // If ctx is null, Intrinsics.checkNotNull throws here, after the dialog dismissal, so no
        // loading dialog is shown and nothing is deleted.
        Intrinsics.checkNotNull(context);
        String string = context.getResources().getString(R.string.str_loading);
        Dialog showLoadingDialogAutoDismiss = mainDialogs.showLoadingDialogAutoDismiss(context, string, null);
        Iterator it = this.videos.iterator();
        // i counts the videos whose path passed the validity check. For example, three videos with
        // one invalid path leave i at 2.
        int i = 0;
        while (it.hasNext()) {
            VideoFileData videoFileData = (VideoFileData) it.next();
            String filePathSaveInDb = videoFileData.getFilePathSaveInDb();
            if (FileNameUtils.isValidPath(filePathSaveInDb)) {
                i++;
                FileNameUtils.delete(filePathSaveInDb);
                DownloadDao.execute("delete from file_info where file_path = ?", new String[]{filePathSaveInDb});
                MediaStoreHelper.instance.scanMediaFile(videoFileData);
            }
        }
        // showLoadingDialogAutoDismiss may return null, so the dismissal is guarded. It runs only
        // after the loop has handled every item.
        if (showLoadingDialogAutoDismiss != null) {
            showLoadingDialogAutoDismiss.dismiss();
        }
        EventPoster.post(10001, null, EventBus.getDefault());
        // An empty list, or one with no valid path, leaves i at 0, so only event 10001 is posted
        // and no toast appears.
        if (i > 0) {
            EventPoster.post(10011, null, EventBus.getDefault());
            Toast.makeText(this.ctx, R.string.str_del_success, 0).show();
        }
    }
}

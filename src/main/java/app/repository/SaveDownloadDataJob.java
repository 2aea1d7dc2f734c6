/*
 * Coroutine body that takes a downloaded file that exists on disk, saves it to the media store and
 * marks it done in the file_info table, then returns its VideoFileData. If the context is null,
 * the path is null or blank, or the file is missing, nothing is written and null is returned. The
 * row is found by the original path, and its file_path is moved to the media-store path when the
 * two differ.
 */
package app.repository;

import android.content.Context;
import android.text.TextUtils;

import app.media.MediaStoreHelper;
import app.download2.DownloadDao;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.obsavel.videodownload.mvvm.model.MainRepository$saveDataToDbAndMedia$2", f = "MainRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveDownloadDataJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final /* synthetic */ Context context;
    // Local path of the download, used as the file to save and as the lookup key in file_info.
    public final /* synthetic */ String filePath;
    // Source URL, needed only when a new row has to be inserted.
    public final /* synthetic */ String downloadUrl;

    public SaveDownloadDataJob(Context context, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.filePath = str;
        this.downloadUrl = str2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        SaveDownloadDataJob job = new SaveDownloadDataJob(this.context, this.filePath, this.downloadUrl, continuation);
        job.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) job;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveDownloadDataJob) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        VideoFileData videoFileData = null;
        if (this.context != null) {
            String str = this.filePath;
            if (!(str == null || StringsKt.isBlank(str)) && new File(this.filePath).exists()) {
                MediaStoreHelper mediaStoreHelper = MediaStoreHelper.instance;
                // The returned path becomes the file's location from here on, and a null result
                // keeps the original path.
                String saveToMediaStore = mediaStoreHelper.saveToMediaStore(this.context, new File(this.filePath), "1NewStorySaver", true);
                if (saveToMediaStore == null) {
                    saveToMediaStore = this.filePath;
                }
                // An existing row gets download_type 1. Its file_path is also rewritten in the
                // same statement when the media-store path differs from the original.
                if (DownloadDao.exists("select id from file_info where file_path = ?", new String[]{this.filePath})) {
                    if (TextUtils.equals(saveToMediaStore, this.filePath)) {
                        DownloadDao.execute("update file_info set download_type=? where file_path=?", new Object[]{new Integer(1), this.filePath});
                    } else {
                        DownloadDao.execute("update file_info set download_type=?,file_path=? where file_path=?", new Object[]{new Integer(1), saveToMediaStore, this.filePath});
                    }
                } else {
                    String str2 = this.downloadUrl;
                    // A file with no row is inserted only when a download URL is known. Otherwise
                    // nothing is recorded, but the file info is still returned.
                    if (!(str2 == null || StringsKt.isBlank(str2))) {
                        DownloadDao.execute("insert into file_info(file_path,download_url,download_type) values(?,?,?)", new Object[]{saveToMediaStore, this.downloadUrl, new Integer(1)});
                    }
                }
                // Info is read at the final path, so the result describes the media-store copy
                // whenever one was made.
                videoFileData = mediaStoreHelper.getVideoInfo(this.context, saveToMediaStore, false);
            }
        }
        return videoFileData;
    }
}

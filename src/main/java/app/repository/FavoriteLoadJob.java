/*
 * Loads the favorites list in three steps. First it reads every row of favorite_info, keeping rows
 * whose stored path still checks valid. Then it deletes the rows that fail the check. Last, it
 * turns each kept path into a VideoFileData through MediaStoreHelper. Paths starting with
 * "content" are resolved to a file path before the check, while other paths are checked as stored.
 * Database errors are caught and logged only in debug mode, keeping whatever entries were gathered
 * before the failure.
 */
package app.repository;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.app.VideoDownApplication;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import app.download2.DownloadDao;
import app.download2.DownloadDatabaseHelper;
import app.download2.FavoriteEntity;
import app.ad.Logger;
import app.media.MediaStoreHelper;
import app.media.DebugConfig;
import app.media.FileNameUtils;

@DebugMetadata(c = "com.obsavel.videodownload.mvvm.model.FavoriteRepository$getMyFavoriteDataFromDb$2", f = "FavoriteRepository.kt", l = {}, m = "invokeSuspend")
public final class FavoriteLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public FavoriteLoadJob(Context context, Continuation continuation) {
    super(2, continuation);
    this.context = context;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
    FavoriteLoadJob job = new FavoriteLoadJob(context, continuation);
    job.scope = (CoroutineScope) value;
    return (Continuation<Unit>) (Continuation) job;
  }

  @Override
  public final Object invoke(Object receiver, Object continuationArg) {
    Continuation<Object> completion = (Continuation) continuationArg;
    FavoriteLoadJob job = new FavoriteLoadJob(context, completion);
    job.scope = (CoroutineScope) receiver;
    return job.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    ArrayList fileList = new ArrayList();
    ArrayList favoriteList = new ArrayList();
    try {
      // Only the read uses this database handle; deletes for stale rows go through
      // DownloadDao.execute after the scan.
      Cursor cursor = DownloadDatabaseHelper.getInstance().getReadableDatabase().rawQuery("select * from favorite_info", null);
      try {
      ArrayList lost = new ArrayList();
      while (cursor.moveToNext()) {
        String path = cursor.getString(cursor.getColumnIndex("file_path"));
        // A path beginning with "content" is treated as a content URI and resolved first; an empty
        // or null path falls to the else branch and is checked as is.
        if (!TextUtils.isEmpty(path) && path.startsWith("content")) {
          if (FileNameUtils.isValid(MediaStoreHelper.instance.resolvePath(VideoDownApplication.Companion.getAppContext(), path))) {
            FavoriteEntity favorite = new FavoriteEntity();
            favorite.filePath = path;
            favoriteList.add(favorite);
          } else {
            // The stored URI, not the resolved path, is collected so the delete below matches the
            // row's file_path value.
            lost.add(path);
          }
        } else {
          if (FileNameUtils.isValid(path)) {
            FavoriteEntity favorite = new FavoriteEntity();
            favorite.filePath = path;
            favoriteList.add(favorite);
          } else {
            lost.add(path);
          }
        }
      }
      // Entries whose files no longer exist are removed from the table
      Iterator iterator = lost.iterator();
      // Deletes run only after the cursor loop ends, so the table is not changed while being read.
      // Each stale path gets its own statement, and a duplicate path runs the delete again.
      while (iterator.hasNext()) {
        DownloadDao.execute("delete from favorite_info where file_path = ?", new String[]{(String) iterator.next()});
      }
      } finally {
        // The cursor is closed even when a row read or a delete throws.
        cursor.close();
      }
    } catch (Exception e) {
      String message = e.getMessage();
      if (DebugConfig.isDebug && message != null) {
        Logger.log(message);
      }
    }
    // This step sits outside the try, so entries gathered before a database error are still
    // converted.
    if (!favoriteList.isEmpty()) {
      for (FavoriteEntity favorite : (ArrayList<FavoriteEntity>) favoriteList) {
        MediaStoreHelper store = MediaStoreHelper.instance;
        Context context = this.context;
        // Each stored path, content URI or plain file path alike, becomes a Uri before its video
        // data is read.
        Uri uri = store.toMediaUri(context, favorite.filePath);
        VideoFileData param = store.readVideoFileData(this.context, uri, true);
        // Entries that yield no video data are left out, so the returned list can be shorter than
        // the set of kept favorites.
        if (param != null) {
          fileList.add(param);
        }
      }
    }
    return fileList;
  }

  public CoroutineScope scope;
  public final Context context;
}

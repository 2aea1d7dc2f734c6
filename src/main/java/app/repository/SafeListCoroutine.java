/*
 * Loads every hide_info row into PostEntity items, keeping only rows whose hide_path file still
 * exists and deleting the others from hide_info by file_path. The PostEntity fields are reused as
 * plain slots: caption holds file_path, label holds hide_path, postId holds download_type and
 * extra holds download_url, the layout SafeListUnlockCoroutine reads back. Any failure is logged
 * under DebugConfig.DEBUG and the entities gathered so far are returned.
 */
package app.repository;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.media.DebugConfig;
import app.media.FileNameUtils;

import app.download2.DownloadDao;
import app.download2.DownloadDatabaseHelper;
import app.download2.PostEntity;


import app.ad.Logger;

@DebugMetadata(
   f = "SafeListRepository.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.obsavel.videodownload.mvvm.model.SafeListRepository$getData$2"
)
public final class SafeListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;

   @Override
   public final Object invoke(Object receiver, Object completion) {
      return ((SafeListCoroutine)(Continuation)this.create(receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
      SafeListCoroutine coroutine = new SafeListCoroutine(completion);
      coroutine.scope = (CoroutineScope)receiver;
      return (Continuation<Unit>)(Continuation)coroutine;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.ResultKt.throwOnFailure(result);
      List entities = (List)(new ArrayList());

      try {
         Cursor cursor = DownloadDatabaseHelper.getInstance().getReadableDatabase().rawQuery("select * from hide_info", (String[])null);
         // The inner try makes sure the cursor is closed after both the read loop and the
         // deletions, even when one of them throws.
         try {
         List missingPaths = (List)(new ArrayList());

         while(cursor.moveToNext()) {
            String filePath = cursor.getString(cursor.getColumnIndex("file_path"));
            String hidePath = cursor.getString(cursor.getColumnIndex("hide_path"));
            String downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
            int downloadType = cursor.getInt(cursor.getColumnIndex("download_type"));
            // Existence is checked on hide_path, not file_path, so a row survives only while the
            // file at hide_path is on disk.
            if (FileNameUtils.exists(hidePath)) {
               PostEntity entity = new PostEntity();
               entity.caption = filePath;
               entity.label = hidePath;
               entity.postId = downloadType;
               entity.extra = downloadUrl;
               entities.add(entity);
            } else {
               missingPaths.add(filePath);
            }
         }

         // Deletes run while the cursor is still open, after the whole result has been read.
         Iterator iterator = ((Iterable)missingPaths).iterator();

         while(iterator.hasNext()) {
            DownloadDao.execute("delete from hide_info where file_path = ?", new String[]{(String)iterator.next()});
         }

         } finally {
            cursor.close();
         }
      } catch (Exception e) {
         String message = e.getMessage();
         if (DebugConfig.DEBUG && message != null) {
            Logger.log(message);
         }
      }

      // Empty when the table is empty or the query fails before the first row.
      return entities;
   }

   public SafeListCoroutine(Continuation completion) {
      super(2, completion);
   }
}

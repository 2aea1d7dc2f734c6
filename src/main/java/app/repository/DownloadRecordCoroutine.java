/*
 * Builds the download record list: it reads file_info rows with download_type "1", resolves each
 * file through MediaStoreHelper, attaches post caption and label from post_info, and returns
 * TaskEntity items sorted newest first. Rows whose file can no longer be resolved are deleted from
 * file_info as a side effect. The context passed in is carried into each fresh instance by create
 * and is used only for the media lookup.
 */
package app.repository;

import android.content.Context;
import android.database.Cursor;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.media.DebugConfig;
import app.media.MediaStoreHelper;

import app.download2.DownloadDao;
import app.download2.DownloadDatabaseHelper;
import app.download2.DownloadEntity;



import app.ad.Logger;

@DebugMetadata(
   f = "DownloadRecordRepository.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.obsavel.videodownload.mvvm.model.DownloadRecordRepository$getData$2"
)
public final class DownloadRecordCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;
   // Needed by MediaStoreHelper.getVideoInfo to look up each file; copied into every instance that
   // create builds.
   public final Context context;

   @Override
   public final Object invoke(Object receiver, Object completion) {
      return ((DownloadRecordCoroutine) (Object) this.create(receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
      DownloadRecordCoroutine coroutine = new DownloadRecordCoroutine(this.context, completion);
      coroutine.scope = (CoroutineScope)receiver;
      return (Continuation<Unit>)(Continuation)coroutine;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The single bound argument fills the download_type placeholder, so only rows of type 1 are
      // read.
      String[] args = new String[]{"1"};
      List records = (List)(new ArrayList());

      try {
         // If the query or a column read throws, the catch keeps the records read so far and the
         // method carries on with them.
         Cursor cursor = DownloadDatabaseHelper.getInstance().getReadableDatabase().rawQuery("select * from file_info where download_type=?", args);

         while(cursor.moveToNext()) {
            String filePath = cursor.getString(cursor.getColumnIndex("file_path"));
            String downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
            int downloadType = cursor.getInt(cursor.getColumnIndex("download_type"));
            Long totalLength = cursor.getLong(cursor.getColumnIndex("total_length"));
            int postId = cursor.getInt(cursor.getColumnIndex("post_id"));
            DownloadEntity record = new DownloadEntity();
            record.setDownloadType(downloadType);
            record.setDownloadUrl(downloadUrl);
            record.setFilePath(filePath);
            record.setTotalLength(totalLength);
            record.setPostId(postId);
            records.add(record);
         }

         cursor.close();
      } catch (Exception e) {
         String message = e.getMessage();
         if (DebugConfig.DEBUG && message != null) {
            Logger.log(message);
         }
      }

      List entities = (List)(new ArrayList());
      List missingPaths = (List)(new ArrayList());

      // Second pass: a record becomes a TaskEntity only if MediaStoreHelper returns video info for
      // its path; otherwise the path is queued for deletion.
      for (DownloadEntity record : (List<DownloadEntity>)records) {
         TaskEntity entity = new TaskEntity();
         String filePath = record.getFilePath();
         VideoFileData data = MediaStoreHelper.instance.getVideoInfo(this.context, filePath, true);
         if (data != null) {
            // The row's type and URL are written onto the VideoFileData as well, so that object
            // carries them alongside the TaskEntity.
            data.downloadType = record.getDownloadType();
            data.downloadUrl = record.getDownloadUrl();
            entity.setVideoFileData(data);
            entity.setDownloadType(record.getDownloadType());
            entity.setDownloadUrl(record.getDownloadUrl());
            entity.setTotalLength(record.getTotalLength());
            entity.setPostId(record.getPostId());
            // Post details are looked up only for a positive post_id; a record with 0 keeps a null
            // caption and label.
            if (record.getPostId() > 0) {
               String[] postArgs = new String[]{String.valueOf(record.getPostId())};
               String caption = null;
               String label = null;

               try {
                  Cursor postCursor = DownloadDatabaseHelper.getInstance().getReadableDatabase().rawQuery("select * from post_info where id = ?", postArgs);

                  // If several post_info rows match, the last one read wins; if none match,
                  // caption and label stay null and are still set.
                  while(postCursor.moveToNext()) {
                     caption = postCursor.getString(postCursor.getColumnIndex("caption"));
                     label = postCursor.getString(postCursor.getColumnIndex("label"));
                  }

                  postCursor.close();
               } catch (Exception e) {
                  String message = e.getMessage();
                  if (DebugConfig.DEBUG && message != null) {
                     Logger.log(message);
                  }
               }

               entity.setPostCaption(caption);
               entity.setPostLabel(label);
            }

            entities.add(entity);
         } else {
            missingPaths.add(filePath);
         }
      }

      // Deletes by file_path, so every file_info row sharing a missing path is removed, whatever
      // its download_type.
      Iterator iterator = ((Iterable)missingPaths).iterator();

      while(iterator.hasNext()) {
         DownloadDao.execute("delete from file_info where file_path = ?", new String[]{(String)iterator.next()});
      }

      // ModifiedTimeComparator puts larger lastModified first; every entity here has non-null
      // video data, which that comparator reads.
      CollectionsKt.sortWith(entities, ModifiedTimeComparator.instance);

      return entities;
   }

   public DownloadRecordCoroutine(Context context, Continuation completion) {
      super(2, completion);
      this.context = context;
   }
}

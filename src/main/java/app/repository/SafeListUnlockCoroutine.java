/*
 * Restores a file listed in hide_info: it takes the file at the entity's label (hide_path) and
 * brings it back to a visible location, returning the resulting path or null. On API 29 and above
 * it hands the file to MediaStoreHelper.saveToMediaStore; below that it copies the bytes to the
 * caption path, deletes the label file and requests a media scan. entity and context are copied
 * into each new instance by create.
 */
package app.repository;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.media.DebugConfig;
import app.media.FileNameUtils;
import app.media.MediaStoreHelper;

import app.download2.PostEntity;


import android.text.TextUtils;
import kotlin.text.StringsKt;

import app.ad.Logger;

@DebugMetadata(
   f = "SafeListRepository.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.obsavel.videodownload.mvvm.model.SafeListRepository$unlockFile$2"
)
public final class SafeListUnlockCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;
   // Expects SafeListCoroutine's layout: label is the hide_path file and caption is the original
   // file_path, possibly a content URI.
   public final PostEntity entity;
   public final Context context;

   @Override
   public final Object invoke(Object receiver, Object completion) {
      return ((SafeListUnlockCoroutine)(Continuation)this.create(receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
      SafeListUnlockCoroutine coroutine = new SafeListUnlockCoroutine(this.entity, this.context, completion);
      coroutine.scope = (CoroutineScope)receiver;
      return (Continuation<Unit>)(Continuation)coroutine;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.ResultKt.throwOnFailure(result);
      String unlockedPath = null;
      // A null entity or an empty label or caption returns null without touching any file.
      if (this.entity != null && !TextUtils.isEmpty(this.entity.label) && !TextUtils.isEmpty(this.entity.caption)) {
         // On API 29 and above the result is whatever saveToMediaStore returns and the label file
         // is not deleted here; a missing label file yields null.
         if (Build.VERSION.SDK_INT >= 29) {
            File hiddenFile = new File(this.entity.label);
            if (hiddenFile.exists()) {
               unlockedPath = MediaStoreHelper.instance.saveToMediaStore(this.context, hiddenFile, "1NewStorySaver", true);
            }
         } else {
            String targetPath;

            try {
               // Case-sensitive prefix check; a caption beginning with content is turned into a
               // file path by resolvePath, any other caption is used as the path directly.
               if (StringsKt.startsWith(this.entity.caption, "content", false)) {
                  targetPath = MediaStoreHelper.instance.resolvePath(this.context, this.entity.caption);
               } else {
                  targetPath = this.entity.caption;
               }

               File hiddenFile = new File(this.entity.label);
               File targetFile = new File(targetPath);
               // Parent directories are created before the label file is checked, so they can be
               // left behind when that file is missing.
               if (!targetFile.getParentFile().exists()) {
                  targetFile.getParentFile().mkdirs();
               }

               if (!hiddenFile.exists()) {
                  return unlockedPath;
               }

               InputStream input = new FileInputStream(this.entity.label);
               try {
                  FileOutputStream output = new FileOutputStream(targetPath);
                  try {
                     // Copies in 1024-byte chunks until read returns -1; output is closed before
                     // input.
                     byte[] buffer = new byte[1024];

                     int read;
                     while((read = input.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                     }
                  } finally {
                     output.close();
                  }
               } finally {
                  input.close();
               }
               // The label file is deleted only after the copy has finished without throwing.
               FileNameUtils.delete(this.entity.label);

               // A failed media scan still reports the restored path
               try {
                  MediaStoreHelper.instance.scanMedia(targetPath);
               } catch (Exception e) {
                  String message = e.toString();
                  if (DebugConfig.DEBUG && message != null) {
                     Logger.log(message);
                  }
               }
            } catch (Exception e) {
               // Any failure resolving, creating directories, copying or deleting makes the result
               // null, even if the copy had already completed.
               targetPath = null;
               String message = e.toString();
               if (DebugConfig.DEBUG && message != null) {
                  Logger.log(message);
               }
            }

            unlockedPath = targetPath;
         }
      }

      return unlockedPath;
   }

   public SafeListUnlockCoroutine(PostEntity entity, Context context, Continuation completion) {
      super(2, completion);
      this.entity = entity;
      this.context = context;
   }
}

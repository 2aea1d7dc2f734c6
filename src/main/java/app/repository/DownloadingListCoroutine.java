/*
 * Returns every file_info row whose download_type is not 1, read through
 * DownloadDao.queryDownloads, as a one-shot coroutine body that invoke and create run in the
 * caller's scope.
 */
package app.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.download2.DownloadDao;

import kotlin.ResultKt;

@DebugMetadata(
   f = "DownloadingRepository.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.obsavel.videodownload.mvvm.model.DownloadingRepository$getData$2"
)
public final class DownloadingListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;

   @Override
   public final Object invoke(Object receiver, Object completion) {
      return ((DownloadingListCoroutine)(Continuation)this.create(receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
      DownloadingListCoroutine coroutine = new DownloadingListCoroutine(completion);
      coroutine.scope = (CoroutineScope)receiver;
      return (Continuation<Unit>)(Continuation)coroutine;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The CASE orders types 0, -1, 2, then all others, with the trailing download_type breaking
      // ties among the rest; e.g. types 3, 2, 5, 0, -1 come back as 0, -1, 2, 3, 5. No arguments
      // are bound because the query has no placeholder.
      return DownloadDao.queryDownloads("select * from file_info where download_type<>1 order by CASE download_type WHEN 0 THEN 1 WHEN -1 THEN 2 WHEN 2 THEN 3 ELSE 4 END, download_type", (String[])null);
   }

   public DownloadingListCoroutine(Continuation completion) {
      super(2, completion);
   }
}

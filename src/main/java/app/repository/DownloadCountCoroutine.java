/*
 * Counts the file_info rows whose download_type is "1" and returns that count boxed as an Integer
 * from a coroutine body. The caller runs it in a CoroutineScope: invoke builds a fresh instance
 * bound to that scope through create, then runs invokeSuspend straight through once.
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
   f = "DownloadInfoRepository.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.obsavel.videodownload.mvvm.model.DownloadInfoRepository$getDownloadDataCount$2"
)
public final class DownloadCountCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;

   @Override
   public final Object invoke(Object receiver, Object completion) {
      return ((DownloadCountCoroutine)(Continuation)this.create(receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
      DownloadCountCoroutine coroutine = new DownloadCountCoroutine(completion);
      coroutine.scope = (CoroutineScope)receiver;
      return (Continuation<Unit>)(Continuation)coroutine;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the value handed in is a failure result; otherwise it is ignored, because the
      // body has no suspension point.
      ResultKt.throwOnFailure(result);
      String[] args = new String[]{"1"};
      int count = DownloadDao.queryFirstInt("select count(*) from file_info where download_type=?", args);
      return new Integer(count);
   }

   public DownloadCountCoroutine(Continuation completion) {
      super(2, completion);
   }
}

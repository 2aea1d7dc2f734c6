/*
 * Removes one favorite entry and yields, as an Integer, the count that DownloadDao.removeFavorite
 * returns. The entry is keyed by the string held in a shared Ref.ObjectRef. The path is read from
 * the holder when the body runs, not when the job is built, so whatever the holder contains at
 * that moment is used. Both invoke and invokeSuspend run the removal directly and return the
 * count.
 */
package app.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import app.download2.DownloadDao;

@DebugMetadata(c = "com.obsavel.videodownload.mvvm.model.FavoriteRepository$deleteMyFavoriteDataToDb$2", f = "FavoriteRepository.kt", l = {}, m = "invokeSuspend")
public final class FavoriteDeleteJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public FavoriteDeleteJob(Ref.ObjectRef holder, Continuation continuation) {
    super(2, continuation);
    // The holder is kept by reference, so every job made by create or invoke reads the same
    // element.
    this.holder = holder;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
    FavoriteDeleteJob job = new FavoriteDeleteJob(holder, continuation);
    job.scope = (CoroutineScope) value;
    return (Continuation<Unit>) (Continuation) job;
  }

  @Override
  public final Object invoke(Object receiver, Object continuationArg) {
    Continuation<Object> completion = (Continuation) continuationArg;
    FavoriteDeleteJob job = new FavoriteDeleteJob(holder, completion);
    job.scope = (CoroutineScope) receiver;
    ResultKt.throwOnFailure(Unit.INSTANCE);
    // The cast fails if the holder contains something other than a String.
    int deleted = DownloadDao.removeFavorite((String) holder.element);
    return Integer.valueOf(deleted);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    int deleted = DownloadDao.removeFavorite((String) holder.element);
    return Integer.valueOf(deleted);
  }

  public CoroutineScope scope;
  public final Ref.ObjectRef holder;
}

/*
 * Asks Glide to download an image URL into a cached file tied to the given Context, and returns
 * the pending request rather than the file. create and invoke copy the context and URL into a
 * fresh job with the caller's scope, and invoke runs the body at once. The body never suspends, so
 * the caller receives a Glide FutureTarget and must call get on it to wait for the File.
 */
package app.repository;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


@DebugMetadata(c = "com.obsavel.videodownload.mvvm.model.MainRepository$downloadImage$2", f = "MainRepository.kt", l = {}, m = "invokeSuspend")
public final class ImageDownloadJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public ImageDownloadJob(Context context, String imageUrl, Continuation continuation) {
    super(2, continuation);
    this.context = context;
    this.imageUrl = imageUrl;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
    ImageDownloadJob job = new ImageDownloadJob(context, imageUrl, continuation);
    job.scope = (CoroutineScope) value;
    return (Continuation<Unit>) (Continuation) job;
  }

  @Override
  public final Object invoke(Object receiver, Object continuationArg) {
    Continuation<Object> completion = (Continuation) continuationArg;
    ImageDownloadJob job = new ImageDownloadJob(context, imageUrl, completion);
    job.scope = (CoroutineScope) receiver;
    return job.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.ResultKt.throwOnFailure(result);
    RequestManager requestManager = Glide.with(context);
    // downloadOnly makes the request produce a File in Glide's disk cache instead of a decoded
    // image.
    RequestBuilder<File> builder = requestManager.downloadOnly();
    builder.load(imageUrl);
    // Integer.MIN_VALUE keeps the original image size
    return builder.submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  public CoroutineScope scope;
  public final Context context;
  public final String imageUrl;
}

/*
 * Parses a Facebook video page from a script string and a jsoup Document into a FacebookUrlBean,
 * as a one-shot coroutine body. create copies both inputs into a new instance bound to the
 * caller's scope, and invoke runs it immediately. Parsing errors never escape: the bean comes back
 * in whatever state the parser left it.
 */
package app.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.media.DebugConfig;
import app.media.FacebookPageParser;

import download.data.FacebookUrlBean;


import org.jsoup.nodes.Document;

import app.ad.Logger;

@DebugMetadata(
   f = "DownloadFbUrlRepository.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.obsavel.videodownload.mvvm.model.DownloadFbUrlRepository$analysisJSData$4"
)
public final class DownloadFbAnalysisCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;
   public final String script;
   public final Document analysisInput;

   @Override
   public final Object invoke(Object receiver, Object completion) {
      return ((DownloadFbAnalysisCoroutine)(Continuation)this.create(receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
      DownloadFbAnalysisCoroutine coroutine = new DownloadFbAnalysisCoroutine(this.script, this.analysisInput, completion);
      coroutine.scope = (CoroutineScope)receiver;
      return (Continuation<Unit>)(Continuation)coroutine;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.ResultKt.throwOnFailure(result);
      // The bean is created before parsing, so the caller gets a non-null result even when
      // FacebookPageParser.parseVideoPage fails partway.
      FacebookUrlBean bean = new FacebookUrlBean();

      try {
         FacebookPageParser.parseVideoPage(this.script, this.analysisInput, bean);
      } catch (Exception e) {
         String message = "-----analysisJSData--Exception--" + e;
         // Failures are logged only when DebugConfig.DEBUG is on; otherwise they are dropped
         // silently.
         if (DebugConfig.DEBUG && message != null) {
            Logger.log(message);
         }
      }

      return bean;
   }

   public DownloadFbAnalysisCoroutine(String script, Document analysisInput, Continuation completion) {
      super(2, completion);
      this.script = script;
      this.analysisInput = analysisInput;
   }
}

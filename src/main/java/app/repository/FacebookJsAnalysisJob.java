/*
 * Builds a result bean for one source URL inside a coroutine. The bean always carries the URL, and
 * when the script text is non-empty it is filled first from the HTML and then from the script.
 * create and invoke each build a fresh job holding the same three inputs plus the caller's scope,
 * and invoke runs the body at once. Parsing exceptions are caught, so a partly filled or bare bean
 * comes back instead of an error.
 */
package app.repository;

import android.text.TextUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.ad.Logger;
import app.media.DebugConfig;
import app.media.FacebookPageParser;
import app.media.JsDataParser;
import download.data.FacebookUrlBean;

@DebugMetadata(c = "com.obsavel.videodownload.mvvm.model.FacebookRepository$analysisJSData$2", f = "FacebookRepository.kt", l = {}, m = "invokeSuspend")
public final class FacebookJsAnalysisJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public FacebookJsAnalysisJob(String sourceUrl, String jsContent, String html, Continuation continuation) {
    super(2, continuation);
    this.sourceUrl = sourceUrl;
    this.jsContent = jsContent;
    this.html = html;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
    FacebookJsAnalysisJob job = new FacebookJsAnalysisJob(sourceUrl, jsContent, html, continuation);
    job.scope = (CoroutineScope) value;
    return (Continuation<Unit>) (Continuation) job;
  }

  @Override
  public final Object invoke(Object receiver, Object continuationArg) {
    Continuation<Object> completion = (Continuation) continuationArg;
    // A new instance is built for each launch, so each one gets its own scope field. The body
    // never suspends, so what invokeSuspend returns is the final result.
    FacebookJsAnalysisJob job = new FacebookJsAnalysisJob(sourceUrl, jsContent, html, completion);
    job.scope = (CoroutineScope) receiver;
    return job.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // Rethrows if the resumed value carries a failure, before any parsing starts.
    kotlin.ResultKt.throwOnFailure(result);
    FacebookUrlBean bean = new FacebookUrlBean();
    bean.src = sourceUrl;
    // A null or empty script skips both parsers, leaving only src set.
    if (!TextUtils.isEmpty(jsContent)) {
      try {
        // The HTML is parsed before the script; an exception here also skips the script parsing.
        FacebookPageParser.fetchVideoSources(html, bean);
        JsDataParser.parseDashManifest(jsContent, bean);
      } catch (Exception e) {
        String message = "-----analysisJSData--Exception--" + e;
        // Exceptions are logged only when DebugConfig.isDebug is set; otherwise they are dropped.
        if (DebugConfig.isDebug && message != null) {
          Logger.log(message);
        }
      }
    }
    return bean;
  }

  public CoroutineScope scope;
  public final String sourceUrl;
  public final String jsContent;
  public final String html;
}

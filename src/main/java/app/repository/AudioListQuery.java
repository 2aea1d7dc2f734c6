/*
 * Coroutine body that queries external audio media through the shared MediaStoreHelper and returns
 * the list the helper builds. create rebuilds it with the captured context and a new continuation,
 * and invoke runs it at once.
 */
package app.repository;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import app.media.MediaStoreHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.obsavel.videodownload.mvvm.model.PlayerRepository$getAudioList$2", f = "PlayerRepository.kt", l = {}, m = "invokeSuspend")
public final class AudioListQuery extends SuspendLambda implements Function2<Object, Object, Object> {
    // Assigned by create and never read by the query.
    public CoroutineScope scope;
    public final /* synthetic */ Context context;

    public AudioListQuery(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        AudioListQuery query = new AudioListQuery(this.context, continuation);
        query.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) query;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AudioListQuery) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume result before the query starts.
        ResultKt.throwOnFailure(obj);
        MediaStoreHelper mediaStoreHelper = MediaStoreHelper.instance;
        Context context = this.context;
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Throws at once if the platform constant is null, instead of passing null to the helper.
        Intrinsics.checkNotNullExpressionValue(uri, "sqlUri");
        // The selection keeps rows whose MIME type starts with "audio". The final 3 is what sets
        // this call apart from the video (1) and image (2) queries in this package.
        return mediaStoreHelper.queryVideoList(context, uri, "mime_type like 'audio%'", 3);
    }
}

/*
 * Coroutine body that lists images from external storage through MediaStoreHelper.queryVideoList
 * and returns its result. create rebuilds it with the captured context and a new continuation, and
 * invoke runs it at once.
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

@DebugMetadata(c = "com.obsavel.videodownload.mvvm.model.PlayerRepository$getImageList$2", f = "PlayerRepository.kt", l = {}, m = "invokeSuspend")
public final class ImageListQuery extends SuspendLambda implements Function2<Object, Object, Object> {
    // Assigned by create and never read by the query.
    public CoroutineScope scope;
    public final /* synthetic */ Context context;

    public ImageListQuery(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        ImageListQuery query = new ImageListQuery(this.context, continuation);
        query.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) query;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImageListQuery) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume result before the query starts.
        ResultKt.throwOnFailure(obj);
        MediaStoreHelper mediaStoreHelper = MediaStoreHelper.instance;
        Context context = this.context;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Intrinsics.checkNotNullExpressionValue(uri, "sqlUri");
        // With no selection every row of the image collection is a candidate. The final 2 is what
        // sets this call apart from the video (1) and audio (3) queries.
        return mediaStoreHelper.queryVideoList(context, uri, null, 2);
    }
}

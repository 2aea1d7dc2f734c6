/*
 * Coroutine body that loads the not-yet-completed rows of the file_info table through DownloadDao
 * and returns the result. It captures nothing but the scope, so create only needs the
 * continuation.
 */
package app.repository;

import app.download2.DownloadDao;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.obsavel.videodownload.mvvm.model.MainRepository$getDownloadingData$2", f = "MainRepository.kt", l = {}, m = "invokeSuspend")
public final class DownloadingDataQuery extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public DownloadingDataQuery(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        DownloadingDataQuery query = new DownloadingDataQuery(continuation);
        query.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) query;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DownloadingDataQuery) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume result before touching the database.
        ResultKt.throwOnFailure(obj);
        // Keeps rows with download_type 0 or -1 and sorts descending, so 0 rows come before -1
        // rows. Rows that SaveDownloadDataJob sets to 1 are left out, and no bind arguments are
        // needed.
        return DownloadDao.queryDownloads("select * from file_info where download_type=0 or download_type=-1 order by download_type desc", (String[]) null);
    }
}

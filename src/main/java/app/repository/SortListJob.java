/*
 * Coroutine body that sorts a caller-supplied list of VideoFileData in place, by last-modified
 * time or by name, ascending or descending, and returns Unit. The caller keeps the same list
 * object and sees it reordered. Each nested comparator compares a single field, and each
 * descending comparator is its ascending partner with the two arguments swapped.
 */
package app.repository;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import java.util.Comparator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.obsavel.videodownload.mvvm.model.PlayerRepository$sortList$2", f = "PlayerRepository.kt", l = {}, m = "invokeSuspend")
public final class SortListJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    // 0 sorts by last modified time, 1 by name.
    public final /* synthetic */ int sortType;
    // True keeps smaller values first. False reverses whichever order sortType selects.
    public final /* synthetic */ boolean ascending;
    // Sorted in place, so it must be mutable. Any element that is not a VideoFileData makes a
    // comparator throw ClassCastException.
    public final /* synthetic */ List list;

    public SortListJob(int i, boolean z, List list, Continuation continuation) {
        super(2, continuation);
        this.sortType = i;
        this.ascending = z;
        this.list = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        SortListJob job = new SortListJob(this.sortType, this.ascending, this.list, continuation);
        job.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) job;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SortListJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        int i = this.sortType;
        // Any sortType other than 0 or 1 leaves the list unchanged.
        if (i != 0) {
            if (i == 1) {
                if (this.ascending) {
                    List list = this.list;
                    // Lists with zero or one element are skipped, since they are already in order.
                    if (list.size() > 1) {
                        CollectionsKt.sortWith(list, new NameComparator<>());
                    }
                } else {
                    List list2 = this.list;
                    if (list2.size() > 1) {
                        CollectionsKt.sortWith(list2, new NameDescComparator<>());
                    }
                }
            }
        } else if (this.ascending) {
            List list3 = this.list;
            if (list3.size() > 1) {
                // Example: lastModified values 30, 10, 20 become 10, 20, 30, and the descending
                // branch below gives 30, 20, 10.
                CollectionsKt.sortWith(list3, new LastModifiedComparator<>());
            }
        } else {
            List list4 = this.list;
            if (list4.size() > 1) {
                CollectionsKt.sortWith(list4, new LastModifiedDescComparator<>());
            }
        }
        return Unit.INSTANCE;
    }

    public static final class LastModifiedComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            return ComparisonsKt.compareValues(((VideoFileData) first).lastModified, ((VideoFileData) second).lastModified);
        }
    }

    public static final class NameComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            // compareValues places a null value before any non-null one, so with ascending order
            // items without a name come first.
            return ComparisonsKt.compareValues(((VideoFileData) first).name, ((VideoFileData) second).name);
        }
    }

    public static final class LastModifiedDescComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            // The arguments are swapped relative to LastModifiedComparator, so larger lastModified
            // values sort first.
            return ComparisonsKt.compareValues(((VideoFileData) second).lastModified, ((VideoFileData) first).lastModified);
        }
    }

    public static final class NameDescComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            // The swapped arguments reverse the name order, which also moves null names to the
            // end.
            return ComparisonsKt.compareValues(((VideoFileData) second).name, ((VideoFileData) first).name);
        }
    }
}

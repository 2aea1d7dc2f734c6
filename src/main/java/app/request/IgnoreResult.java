/*
 * Shared one-argument callback that takes a ResultBean and does nothing with it. Invoke throws
 * ClassCastException for another type and Kotlin's NullPointerException for null, and otherwise
 * returns Unit.
 */
package app.request;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreResult extends Lambda implements Function1 {
    public static final IgnoreResult INSTANCE = new IgnoreResult();

    @Override // Function1
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((ResultBean) obj, "it");
        return Unit.INSTANCE;
    }

    public IgnoreResult() {
        super(1);
    }
}

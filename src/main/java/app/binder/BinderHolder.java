/*
 * Adapts a raw binder to the IInterface contract by returning the wrapped binder unchanged from
 * asBinder.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Wraps an IBinder.
 */
public class BinderHolder implements IInterface {

    public final IBinder binder;

    public BinderHolder(final IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}

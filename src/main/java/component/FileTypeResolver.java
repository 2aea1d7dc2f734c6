package component;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * A provider whose value arrives later: until provide() (DispatchTask type 1) installs the real
 * provider, delegate is UNSET_PROVIDER and handler holds who waits for it. Copy of the component
 * library's own holder, whose class is not public.
 */
public class FileTypeResolver<T> implements Provider<T> {
    public static final Provider<Object> UNSET_PROVIDER = () -> null;

    public Deferred.DeferredHandler<T> handler;
    public volatile Provider delegate = UNSET_PROVIDER;

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) delegate.get();
    }
}

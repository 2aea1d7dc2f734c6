package component;

import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A set filled from providers: they are queued until the values are first needed, then each is
 * resolved. Copy of the component library's own set, whose class is not public.
 */
public class ProviderSet<T> {
    public volatile Set<T> values;
    public final Set<Provider<T>> providers = ConcurrentHashMap.newKeySet();
}

package app.request2;

import lifecycle.LifecycleRequest;
import utils.CollectionUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds weakly referenced items and forwards all lifecycle calls to them.
 */
public final class LifecycleListenerSet implements LifecycleListener {
  /**
   * Weak keys mean a listener with no other strong reference may be collected and silently stop
   * receiving calls.
   */
  public final Set<LifecycleRequest<?>> lifecycleListeners =
      Collections.newSetFromMap(new WeakHashMap<LifecycleRequest<?>, Boolean>());

  @Override
  public void onDestroy() {
    // Loops over CollectionUtils.snapshot rather than the live weak set, as onStart and onStop
    // also do.
    for (LifecycleRequest<?> lifecycle : CollectionUtils.snapshot(lifecycleListeners)) {
      lifecycle.onDestroy();
    }
  }

  @Override
  public void onStart() {
    for (LifecycleRequest<?> lifecycle : CollectionUtils.snapshot(lifecycleListeners)) {
      lifecycle.onStart();
    }
  }

  @Override
  public void onStop() {
    for (LifecycleRequest<?> lifecycle : CollectionUtils.snapshot(lifecycleListeners)) {
      lifecycle.onStop();
    }
  }
}

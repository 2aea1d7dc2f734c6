/*
 * Sends Glide lifecycle events to a weakly held set of targets, so a target that is no longer
 * referenced elsewhere drops out without being removed explicitly.
 */
package app.request2;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds weakly referenced items and forwards all lifecycle calls to them.
 */
public final class LifecycleListenerSet implements LifecycleListener {
  public final Set<Target<?>> lifecycleListeners =
      Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

  @Override
  public void onDestroy() {
    // Iterates over a snapshot, so a callback can add or remove targets without disturbing the
    // loop.
    for (Target<?> lifecycle : Util.getSnapshot(lifecycleListeners)) {
      lifecycle.onDestroy();
    }
  }

  @Override
  public void onStart() {
    for (Target<?> lifecycle : Util.getSnapshot(lifecycleListeners)) {
      lifecycle.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Target<?> lifecycle : Util.getSnapshot(lifecycleListeners)) {
      lifecycle.onStop();
    }
  }
}

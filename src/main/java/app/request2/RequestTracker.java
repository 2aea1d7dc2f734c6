package app.request2;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps track of requests in a weakly held set and a strongly held pending list.
 */
public class RequestTracker {
  /**
   * Held weakly, so a target with no other strong reference can drop out of this set without
   * removeRequest being called.
   */
  public final Set<Request> requests =
      Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
  public final List<Request> pendingRequests = new ArrayList<>();

  public boolean isPaused;

  /**
   * Stops tracking the given target and clears it. Returns {@code true} if the target was null or
   * was removed from the requests or the pending requests.
   */
  public boolean removeRequest(@Nullable Request target) {
    if (target == null) {
      return true;
    }
    boolean isOwnedByUs = requests.remove(target);
    // The remove call sits on the left so it always runs. With the operands swapped,
    // short-circuiting would leave the target in the pending list.
    isOwnedByUs = pendingRequests.remove(target) || isOwnedByUs;
    // A target found in neither collection is not cleared, and false is returned.
    if (isOwnedByUs) {
      target.clear();
    }
    return isOwnedByUs;
  }


  @Override
  public String toString() {
    return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
  }
}

/*
 * Collects the root views of the pending ad sessions that users can actually see, sorts them by z
 * value and lets the tree walker visit each root with the delegate tracker. The view and sort flag
 * passed to collectViewData are ignored, because the roots come from the session registry instead.
 * Its own view info is always a zero rectangle.
 */
package view.impression;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.omid.SessionRegistry;
import app.webview.session.AdSession;
import viewinfo.ViewInfoJson;
import walker.ViewTreeWalker;

/**
 * A view tracker that applies the delegate tracker to the visible root views of all pending
 * sessions, from lowest z-order to highest z-order.
 *
 */
public class RootViewTracker implements ViewTracker {

  /**
   * Tracker handed to the walker for each root view, so traversal below the roots follows its
   * rules.
   */
  public final ViewTracker delegate;

  public RootViewTracker(ViewTracker delegate) {
    this.delegate = delegate;
  }

  @Override
  public JSONObject getViewInfo(View view) {
    return ViewInfoJson.create(0, 0, 0, 0);
  }

  @Override
  public void collectViewData(
      View view, JSONObject viewInfo, ViewVisitor visitor, boolean sortedByZIndex) {
    ArrayList<View> rootViews = new ArrayList<>();
    SessionRegistry registry = SessionRegistry.instance;
    // With no registry instance nothing is collected, and the walker is never called.
    if (registry != null) {
      Collection<AdSession> pendingSessions = registry.getPendingSessions();
      // Identity map so that the same root window is added only once, even when several ad views
      // share it.
      Map<View, View> rootViewMap =
          new IdentityHashMap<>(pendingSessions.size() * 2 + 3);
      for (AdSession pendingSession : pendingSessions) {
        View adView = pendingSession.getAdView();
        if (adView != null) {
          // Only ad views that are shown and not fully transparent up the parent chain count.
          boolean viewVisibleToAudience = adView.isAttachedToWindow() && adView.isShown();
          // Walks up the parent chain; an alpha of exactly 0 on the ad view or any ancestor makes
          // it count as hidden.
          if (viewVisibleToAudience) {
            View view2 = adView;
            while (view2 != null) {
              if (!(view2.getAlpha() == 0.0f)) {
                ViewParent parent = view2.getParent();
                view2 = parent instanceof View ? (View) parent : null;
              } else {
                viewVisibleToAudience = false;
                break;
              }
            }
          }

          if (viewVisibleToAudience) {
            View rootView = adView.getRootView();
            // A root that is already collected is skipped, so shared roots are visited once.
            if ((rootView != null) && !rootViewMap.containsKey(rootView)) {
              rootViewMap.put(rootView, rootView);
              float z = rootView.getZ();
              int i;
              // Insertion sort by ascending z. The scan stops at the first root whose z is not
              // greater, so equal z keeps arrival order. For example, inserting z=0.5 into [0, 1,
              // 1] gives [0, 0.5, 1, 1].
              for (i = rootViews.size(); i > 0; i--) {
                View currentRoot = rootViews.get(i - 1);
                if (!(currentRoot.getZ() > z)) {
                  break;
                }
              }
              rootViews.add(i, rootView);
            }
          }
        }
      }
    }

    // Roots are visited from lowest to highest z, each with the delegate tracker and the caller's
    // view info.
    for (View rootView : rootViews) {
      ViewTreeWalker walker = (ViewTreeWalker) visitor;
      walker.visit(rootView, delegate, viewInfo);
    }
  }
}

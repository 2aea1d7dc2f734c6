/*
 * Walks the direct children of a view group and hands each to the tree walker, either in child
 * index order or grouped by ascending z value. Each visit passes this tracker along, and the
 * tracker also reports a view's on-screen position and size as JSON.
 */
package view.impression;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import viewinfo.ViewInfoJson;
import walker.ViewTreeWalker;

/**
 * The ChildViewTracker visits the children of a view group, optionally ordered from the lowest
 * z value to the highest.
 *
 */
public class ChildViewTracker implements ViewTracker {

  /**
   * Reused buffer that getLocationOnScreen fills on each getViewInfo call.
   */
  public final int[] location = new int[2];

  @Override
  public void collectViewData(
      View view, JSONObject viewInfo, ViewVisitor visitor, boolean sortedByZIndex) {
    // Views that are not groups have no children, so nothing is visited.
    if (!(view instanceof ViewGroup)) {
      return;
    }
    ViewGroup viewGroup = (ViewGroup) view;
    // Children are grouped by exact z value and visited in ascending z order; within one z they
    // keep index order. For example, A(z=2), B(z=0), C(z=2) are visited as B, A, C.
    if (sortedByZIndex) {
      Map<Float, List<View>> viewsByZDepth = new HashMap<>();
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View child = viewGroup.getChildAt(i);
        List<View> childrenAtDepth = viewsByZDepth.get(child.getZ());
        if (childrenAtDepth == null) {
          childrenAtDepth = new ArrayList<>();
          viewsByZDepth.put(child.getZ(), childrenAtDepth);
        }
        childrenAtDepth.add(child);
      }

      List<Float> sortedKeys = new ArrayList<>(viewsByZDepth.keySet());
      Collections.sort(sortedKeys);
      for (Float key : sortedKeys) {
        List<View> childrenAtKey = viewsByZDepth.get(key);
        for (View child : childrenAtKey) {
          // The visitor must be a ViewTreeWalker; the cast fails for any other implementation.
          ViewTreeWalker walker = (ViewTreeWalker) visitor;
          walker.visit(child, this, viewInfo);
        }
      }
    } else {
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View child = viewGroup.getChildAt(i);
        ViewTreeWalker walker = (ViewTreeWalker) visitor;
        walker.visit(child, this, viewInfo);
      }
    }
  }

  @Override
  public JSONObject getViewInfo(View view) {
    // A null view is reported as a zero-sized rectangle at the origin.
    if (view == null) {
      return ViewInfoJson.create(0, 0, 0, 0);
    }
    int width = view.getWidth();
    int height = view.getHeight();
    view.getLocationOnScreen(location);
    return ViewInfoJson.create(location[0], location[1], width, height);
  }
}

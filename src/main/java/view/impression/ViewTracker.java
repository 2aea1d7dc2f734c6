package view.impression;

import android.view.View;

import org.json.JSONObject;

/**
 * Provides view info and visits the views below a given view.
 *
 */

public interface ViewTracker {

  /**
   * Visitor that receives the views collected by {@link #collectViewData}.
   */
  interface ViewVisitor {
  }

  /**
   * @param view the view for which to get the info
   * @return the view's position and size as JSON
   */
  JSONObject getViewInfo(View view);

  /**
   * Passes the views below the given view to the visitor.
   *
   * @param view             the view whose subviews are visited
   * @param viewInfo         the data of this view
   * @param visitor          the visitor that the data will be written to.
   * @param sortedByZIndex   sort subviews by z value
   */
  void collectViewData(View view, JSONObject viewInfo, ViewVisitor visitor, boolean sortedByZIndex);
}

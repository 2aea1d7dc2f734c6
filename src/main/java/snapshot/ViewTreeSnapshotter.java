/*
 * Describes one view by its on-screen position and size, and walks a view group's direct children
 * through the TreeWalker callback, passing itself so the same rules apply at each level. Without
 * forceScan children go in child-index order; with it they go in ascending z.
 */
package snapshot;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import treewalk.TreeWalker;
import utils.ViewUtil;

public class ViewTreeSnapshotter implements ViewSnapshotter {

    /**
     * Reused by every snapshot call, so each call overwrites the previous screen position.
     */
    public final int[] location = new int[2];

    @Override
    public JSONObject snapshot(View rootView) {
        // A null view yields a zero position and size instead of throwing.
        if (rootView == null) {
            return ViewUtil.createViewJson(0, 0, 0, 0);
        }

        int width = rootView.getWidth();
        int height = rootView.getHeight();
        rootView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        return ViewUtil.createViewJson(x, y, width, height);
    }

    @Override
    public void traverse(View rootView, JSONObject snapshot, ViewSnapshotter.Callback callback, boolean forceScan) {
        // A leaf view has no children, so nothing is walked.
        if (!(rootView instanceof ViewGroup)) {
            return;
        }

        ViewGroup rootViewGroup = ((ViewGroup) rootView);
        if (forceScan) {
            // Visit the children grouped by z, from the lowest z to the highest.
            HashMap<Float, ArrayList<View>> m = new HashMap<>();
            for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
                View rootView2 = rootViewGroup.getChildAt(i);
                if (!m.containsKey(rootView2.getZ())) {
                    m.put(rootView2.getZ(), new ArrayList<View>());
                }
                m.get(rootView2.getZ()).add(rootView2);
            }

            ArrayList<Float> keys = new ArrayList<>(m.keySet());
            Collections.sort(keys);
            for (float key : keys) {
                for (View rootView2 : m.get(key)) {
                    ((TreeWalker) callback).walkView(rootView2, this, snapshot);
                }
            }
        } else {
            // Child-index order, ignoring z.
            for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
                View rootView2 = rootViewGroup.getChildAt(i);
                ((TreeWalker) callback).walkView(rootView2, this, snapshot);
            }
        }
    }
}

/*
 * Builds the walk over every visible window root: traverse gathers the root views of the sessions
 * in SessionRegistry, keeps those that are attached, shown and not hidden by a zero alpha anywhere
 * up their parent chain, and orders them by z. Each root is then handed to the callback's walkView
 * together with the delegate snapshotter, which handles everything below the root. snapshot
 * returns a zero position and size for any view.
 */
package snapshot;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

import registry.SessionRegistry;
import session.ViewSession;
import treewalk.TreeWalker;
import utils.ViewUtil;

public class RootViewSnapshotter implements ViewSnapshotter {

    /**
     * Snapshotter passed to walkView with each root, so descendants are described and traversed by
     * it rather than by this class.
     */
    public final ViewSnapshotter delegate;

    public RootViewSnapshotter(ViewSnapshotter delegate) {
        this.delegate = delegate;
    }

    @Override
    public JSONObject snapshot(View rootView) {
        return ViewUtil.createViewJson(0, 0, 0, 0);
    }

    @Override
    public void traverse(View rootView, JSONObject snapshot, ViewSnapshotter.Callback callback, boolean forceScan) {
        ArrayList<View> roots = new ArrayList<>();

        // With no registry instance the roots list stays empty and nothing is walked.
        SessionRegistry registry = SessionRegistry.instance;
        if (registry != null) {
            Collection<ViewSession> sessions = registry.getSessions();
            // Compared by identity so several sessions sharing one window root add it only once.
            IdentityHashMap<View, View> seen = new IdentityHashMap<>(sessions.size() * 2 + 3);
            for (ViewSession session : sessions) {
                View rootView2 = session.getView();
                if (rootView2 == null ||
                        !rootView2.isAttachedToWindow() ||
                        !rootView2.isShown() ||
                        !hasNoTransparentAncestor(rootView2)) {
                    continue;
                }

                // A session's view is swapped for the top of its hierarchy, so the filter above
                // applied to the session's own view, not to the root.
                rootView2 = rootView2.getRootView();
                if (rootView2 != null) {
                    if (!seen.containsKey(rootView2)) {
                        // add to roots list at appropriate position in sort order by z-index
                        seen.put(rootView2, rootView2);
                        // Insertion step of an insertion sort: with roots at z 0 and 2 and a new
                        // root at z 1, i goes from 2 to 1 and the result is 0, 1, 2; a new root at
                        // z 2 stops at once, so equal z values keep the order in which sessions
                        // were seen.
                        float z = rootView2.getZ();
                        int i = roots.size();
                        while (i > 0 && roots.get(i - 1).getZ() > z) {
                            i--;
                        }
                        roots.add(i, rootView2);
                    }
                }
            }
        }

        // Roots are walked from lowest to highest z; callback must be a TreeWalker or this throws
        // ClassCastException.
        for (View rootView3 : roots) {
            ((TreeWalker) callback).walkView(rootView3, delegate, snapshot);
        }
    }

    // True when neither the view nor any of its ancestor views has an alpha of zero.
    private static boolean hasNoTransparentAncestor(View view) {
        View current = view;
        while (current != null) {
            if (current.getAlpha() == 0.0F) {
                return false;
            }
            ViewParent parent = current.getParent();
            // The top of a view hierarchy has a parent that is not a View, which ends the loop
            // with true if no zero alpha was met.
            current = parent instanceof View ? (View) parent : null;
        }
        return true;
    }
}

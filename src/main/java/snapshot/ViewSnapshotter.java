/*
 * Contract for view snapshotters: snapshot describes one view as JSON, and traverse hands the
 * view's descendants to a callback so they can be walked in turn.
 */
package snapshot;

import android.view.View;

import org.json.JSONObject;

public interface ViewSnapshotter {
    JSONObject snapshot(View rootView);

    void traverse(View rootView, JSONObject jsonObject, Callback callback, boolean forceScan);

    public interface Callback {}
}

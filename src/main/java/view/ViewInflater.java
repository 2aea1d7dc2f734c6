/*
 * Inflates a layout with the parent's context and layout params, without adding the view to the
 * parent, so the caller attaches it.
 */
package view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public final class ViewInflater {

    public static final View inflate(ViewGroup viewGroup, @LayoutRes int layoutResId) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        return view;
    }
}

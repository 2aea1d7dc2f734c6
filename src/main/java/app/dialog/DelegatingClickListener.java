/*
 * Forwards each click unchanged to the wrapped listener, passing the same clicked view.
 */
package app.dialog;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {
    public final View.OnClickListener onClickListener;

    public DelegatingClickListener(View.OnClickListener onClickListener2) {
        this.onClickListener = onClickListener2;
    }

    @Override
    public final void onClick(View view) {
        // A null wrapped listener is accepted at construction and fails with NullPointerException
        // only when a click arrives.
        this.onClickListener.onClick(view);
    }
}

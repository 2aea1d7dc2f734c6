/*
 * Closes the search screen when its back control is clicked by finishing the activity, with no
 * other state change.
 */
package app.listener;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.SearchActivity;

public final class SearchBackClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public SearchBackClickListener(SearchActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

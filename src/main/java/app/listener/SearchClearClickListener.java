/*
 * Clears the search by hiding the search content container and emptying the search field's text in
 * place.
 */
package app.listener;

import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.obsavel.videodownload.mvvm.ui.activity.SearchActivity;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class SearchClearClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public SearchClearClickListener(SearchActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        LinearLayout searchContent = (LinearLayout)activity.findCachedView(R.id.llSearchContent);
        searchContent.setVisibility(View.GONE);
        AppCompatEditText searchEdit = (AppCompatEditText)activity.findCachedView(R.id.etSearch);
        Editable text = searchEdit.getText();
        // getText can return null, so clear is only called on an Editable that exists. Clearing
        // the Editable keeps the same text object rather than setting a new one.
        if (text != null) {
            text.clear();
        }

    }
}

/*
 * Empties the URL field of UrlDownloadFragment when the clear button is clicked.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.EditText;

import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class UrlClearTextListener implements View.OnClickListener {
    public final UrlDownloadFragment fragment;

    /**
     * Setting the text fires the field's text watchers; UrlTextWatcher, if attached, then hides
     * the clear button because the text is empty.
     */
    final public void onClick(View view) {
        ((EditText) fragment._$_findCachedViewById(R.id.etUrlDownload)).setText("");
    }

    public UrlClearTextListener(UrlDownloadFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Starts UrlDownloadFragment's URL handling on click, the same entry point ClipboardPasteRunnable
 * calls after filling the field.
 */
package app.ui.listeners;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment;

public final class UrlDownloadClickListener2 implements View.OnClickListener {
    public final UrlDownloadFragment fragment;

    final public void onClick(View view) {
        UrlDownloadFragment.handleUrl(fragment);
    }

    public UrlDownloadClickListener2(UrlDownloadFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Keeps the URL field's appearance in step with its content. After every edit it resets the text
 * colour and shows the clear button only while the field holds text. Only afterTextChanged does
 * any work; the other two callbacks are empty.
 */
package app.ui.listeners;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class UrlTextWatcher implements TextWatcher {
    public final UrlDownloadFragment fragment;

    public UrlTextWatcher(UrlDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Skipped while the fragment has no context, because the colour lookup needs one.
        if (fragment.getContext() != null) {
            EditText editText = (EditText) fragment._$_findCachedViewById(R.id.etUrlDownload);
            if (editText != null) {
                Context context = fragment.getContext();
                editText.setTextColor(ContextCompat.getColor(context, R.color.color_202124));
            }
            if (String.valueOf(editable).length() > 0) {
                ImageButton ibUrlDel = (ImageButton) fragment._$_findCachedViewById(R.id.ibUrlDel);
                // 0 is View.VISIBLE, so the clear button appears as soon as one character is typed
                // or pasted.
                ibUrlDel.setVisibility(0);
                return;
            }
            ImageButton ibUrlDel2 = (ImageButton) fragment._$_findCachedViewById(R.id.ibUrlDel);
            // 8 is View.GONE, so the hidden button also takes no layout space beside the field.
            ibUrlDel2.setVisibility(8);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}

/*
 * Keeps a PingEditView's stored text length in step with its content and redraws the view after
 * each edit. When the length reaches the view's maxLength, it passes the view to the finish
 * listener, if one is set.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.obsavel.videodownload.mvvm.ui.view.PingEditView;

public final class PingEditViewTextWatcher implements TextWatcher {
    public final PingEditView pingEditView;

    public PingEditViewTextWatcher(PingEditView pingEditView) {
        this.pingEditView = pingEditView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // String.valueOf turns a null Editable into the four-character text null, so the length is
        // never read from a null reference.
        this.pingEditView.textLength = String.valueOf(s).length();
        this.pingEditView.invalidate();
        // Submission needs exact equality: with maxLength 4, typing the fourth character fires it,
        // while a fifth character, if the field accepts one, does not.
        if (this.pingEditView.textLength == this.pingEditView.maxLength) {
            PingEditView.OnPinListener inputFinishListener = this.pingEditView.getInputFinishListener();
            if (inputFinishListener != null) {
                inputFinishListener.onPinSubmitted(this.pingEditView);
            }
        }
    }
}

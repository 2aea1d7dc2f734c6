package com.obsavel.videodownload.mvvm.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.dialog.PingEditViewTextWatcher;

/**
 * PIN field: counts the typed characters and tells its listener once maxLength are in.
 */
public class PingEditView extends AppCompatEditText {

    /** Told the PIN when the field holds maxLength characters. */
    public interface OnPinListener {
        void onPinSubmitted(AppCompatEditText v);
    }

    public int textLength;
    public int maxLength = 4;
    private OnPinListener inputFinishListener;

    public PingEditView(Context context) {
        super(context);
        addTextChangedListener(new PingEditViewTextWatcher(this));
    }

    public PingEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new PingEditViewTextWatcher(this));
    }

    public OnPinListener getInputFinishListener() {
        return inputFinishListener;
    }

    public void setInputFinishListener(OnPinListener listener) {
        this.inputFinishListener = listener;
    }
}

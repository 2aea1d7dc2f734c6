/*
 * TextView drawn in the regular sans-serif typeface; the one-argument constructor chains into the
 * two-argument one, which sets it.
 */
package com.obsavel.maincomponent.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in Roboto Regular, the platform's sans-serif face.
 */
public class RobotoRegularTextView extends AppCompatTextView {
    public RobotoRegularTextView(Context context) {
        this(context, null);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so it overrides any typeface the layout attributes or style set.
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }
}

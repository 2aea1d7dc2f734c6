/*
 * TextView drawn in the bold sans-serif typeface; the one-argument constructor chains into the
 * two-argument one, which sets it.
 */
package com.obsavel.maincomponent.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in Roboto Bold, the platform's sans-serif face.
 */
public class RobotoBoldTextView extends AppCompatTextView {
    public RobotoBoldTextView(Context context) {
        this(context, null);
    }

    public RobotoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so it overrides any typeface the layout attributes or style set.
        setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
    }
}

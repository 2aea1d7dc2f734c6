/*
 * Button drawn in the bold sans-serif typeface; the one-argument constructor chains into the
 * two-argument one, which sets it.
 */
package com.obsavel.maincomponent.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button in Roboto Bold, the platform's sans-serif face.
 */
public class RobotoBoldButton extends AppCompatButton {
    public RobotoBoldButton(Context context) {
        this(context, null);
    }

    public RobotoBoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so it overrides any typeface the layout attributes or style set.
        setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
    }
}

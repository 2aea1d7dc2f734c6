/*
 * Builds a horizontal row in code: a rounded dark background, a white TextView for the name, then
 * an 18dp close icon. setText fills the label, and setOnCloseIconClickListener wraps the given
 * listener so that its onClick receives the chip rather than the icon.
 */
package com.obsavel.ijkplayer_ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A chosen subtitle language: its name and a close icon. A tap on the icon hands this chip to the
 * close listener.
 */
public class ChipView extends LinearLayout {
    public final TextView textView;
    public final ImageView closeIcon;

    public ChipView(Context context) {
        this(context, null);
    }

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are dp times density. At density 2, pad is 16 px, so padding is 24 left, 8 top, 16
        // right and 8 bottom, and the corners round by 32 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        setPadding(pad * 3 / 2, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF3A3A3A);
        background.setCornerRadius(16 * density);
        setBackground(background);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView);
        closeIcon = new ImageView(context);
        closeIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // At density 2 the icon is 36 px square with an 8 px start margin.
        int size = (int) (18 * density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.setMarginStart(pad / 2);
        addView(closeIcon, lp);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setOnCloseIconClickListener(final OnClickListener listener) {
        // A null listener clears the icon's click handler instead of wrapping null.
        closeIcon.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                listener.onClick(ChipView.this);
            }
        });
    }
}

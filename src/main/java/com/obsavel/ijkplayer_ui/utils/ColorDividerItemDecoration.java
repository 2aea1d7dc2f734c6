/*
 * Draws a solid-colour divider above every RecyclerView item except adapter position 0.
 * getItemOffsets reserves dividerHeight pixels at each such item's top, and onDraw paints a
 * rectangle into exactly that gap, inset either by the parent's padding or by the given start and
 * end padding.
 */
package com.obsavel.ijkplayer_ui.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {
    public Paint paint;
    public int dividerHeight;
    public int startPadding;
    public int endPadding;

    /**
     * For the Arabic language, compared case-insensitively, start and end padding are swapped,
     * because onDraw always applies startPadding on the left.
     */
    public ColorDividerItemDecoration(
        int dividerHeight,
        @ColorInt int color,
        int startPadding,
        int endPadding) {
        super();
        paint = new Paint();
        paint.setAntiAlias(true);
        if (paint != null) {
            paint.setColor(color);
        }
        this.dividerHeight = dividerHeight;
        Locale locale = Locale.getDefault();
        if (StringsKt.equals(locale.getLanguage(), "ar", true)) {
            this.startPadding = endPadding;
            this.endPadding = startPadding;
        } else {
            this.startPadding = startPadding;
            this.endPadding = endPadding;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The first item gets no offset, so no divider appears above the list's top.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        if (paint != null) {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildAdapterPosition(child) != 0) {
                    // The rectangle spans from dividerHeight above the child's top down to that
                    // top, which is the gap getItemOffsets reserved.
                    float top = child.getTop() - dividerHeight;
                    float left = parent.getPaddingLeft();
                    float right = parent.getWidth() - parent.getPaddingRight();
                    // Nonzero padding replaces the parent's own padding instead of adding to it:
                    // with width 1080, start 16 and end 0, the divider runs from 16 to 1080.
                    if (startPadding != 0 || endPadding != 0) {
                        left = startPadding;
                        right = parent.getWidth() - endPadding;
                    }
                    float bottom = child.getTop();
                    Paint paint = this.paint;
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        }
    }
}

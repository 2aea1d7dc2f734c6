/*
 * RecyclerView decoration that draws a solid colored bar above every item except the one at
 * adapter position 0. getItemOffsets reserves dividerHeight pixels at the top of each such item,
 * and onDraw fills exactly that gap, from the child's top minus dividerHeight down to its top. The
 * bar spans the parent's padded width unless an inset is set. In that case leftInset and
 * rightInset, measured from the parent's edges, replace the padding.
 */
package com.obsavel.videodownload.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;

import java.util.Locale;

public final class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Anti-aliased paint holding the divider color, shared by all bars.
     */
    public Paint p;
    public int dividerHeight;
    /**
     * Pixels from the parent's left edge; if either inset is nonzero, both replace the parent's
     * padding.
     */
    public int leftInset;
    public int rightInset;

    /**
     * Without insets both stay 0, so the bars span the parent's padded width.
     */
    public ColorDividerItemDecoration(int dividerHeight, int dividerColor) {
        this.p = new Paint();
        this.p.setAntiAlias(true);
        Paint paint2 = this.p;
        if (paint2 != null) {
            paint2.setColor(dividerColor);
        }
        this.dividerHeight = dividerHeight;
    }

    /**
     * Start and end insets are mapped to left and right once, from the default locale direction at
     * construction. A later locale change is not picked up.
     */
    public ColorDividerItemDecoration(int dividerHeight, int dividerColor, int insetStart, int insetEnd) {
        this.p = new Paint();
        this.p.setAntiAlias(true);
        Paint paint2 = this.p;
        if (paint2 != null) {
            paint2.setColor(dividerColor);
        }
        this.dividerHeight = dividerHeight;
        Locale locale = Locale.getDefault();
        // Right-to-left layouts swap the start and end insets
        if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
            this.leftInset = insetEnd;
            this.rightInset = insetStart;
            return;
        }
        this.leftInset = insetStart;
        this.rightInset = insetEnd;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Position 0 gets no offset, so no bar sits above the first item; a view at NO_POSITION
        // (-1) still gets one.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.set(0, this.dividerHeight, 0, 0);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        if (this.p != null) {
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                if (parent.getChildAdapterPosition(view) != 0) {
                    // Example: with dividerHeight 2 and a child top at 100, the bar runs from y 98
                    // to 100, the gap reserved in getItemOffsets.
                    float top = view.getTop() - this.dividerHeight;
                    float paddingLeft = parent.getPaddingLeft();
                    float width = parent.getWidth() - parent.getPaddingRight();
                    // If either inset is nonzero, both padding values are replaced: leftInset 16
                    // and rightInset 0 on a 1080-wide parent with padding 24 draw from 16 to 1080.
                    if (this.leftInset != 0 || this.rightInset != 0) {
                        paddingLeft = this.leftInset;
                        width = parent.getWidth() - this.rightInset;
                    }
                    float top2 = view.getTop();
                    Paint paint = this.p;
                    c.drawRect(paddingLeft, top, width, top2, paint);
                }
            }
        }
    }
}

/*
 * Touch handler that drags a floating window by adding the finger's travel to its
 * WindowManager.LayoutParams x and y. Positions and sizes live in shared Ref.IntRef holders, so
 * values written here, such as the last touch point and the current screen size, are seen by the
 * code that created them. ACTION_DOWN must come first: it sets the anchor point and picks the
 * landscape or portrait screen size that the ACTION_MOVE bounds checks use.
 */
package app.subtitle;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.internal.Ref;

public final class FloatingDragListener implements View.OnTouchListener {
    /**
     * Raw screen coordinates of the last touch point applied to the window; each axis advances
     * only when its move is accepted.
     */
    public final Ref.IntRef lastRawX;
    public final Ref.IntRef lastRawY;
    public final Context context;

    // 由于屏幕旋转，实际用到的屏幕大小
    public final Ref.IntRef screenWidth;
    public final Ref.IntRef landscapeWidth;
    public final Ref.IntRef screenHeight;
    public final Ref.IntRef landscapeHeight;
    public final Ref.IntRef portraitWidth;
    public final Ref.IntRef portraitHeight;
    public final WindowManager.LayoutParams layoutParams;
    public final Ref.IntRef viewWidth;
    public final Ref.IntRef viewHeight;
    public final WindowManager windowManager;
    public final View view;

    public FloatingDragListener(Ref.IntRef lastRawX, Ref.IntRef lastRawY, Context context, Ref.IntRef screenWidth, Ref.IntRef landscapeWidth, Ref.IntRef screenHeight, Ref.IntRef landscapeHeight, Ref.IntRef portraitWidth, Ref.IntRef portraitHeight, WindowManager.LayoutParams layoutParams, Ref.IntRef viewWidth, Ref.IntRef viewHeight, WindowManager windowManager, View view) {
        this.lastRawX = lastRawX;
        this.lastRawY = lastRawY;
        this.context = context;
        this.screenWidth = screenWidth;
        this.landscapeWidth = landscapeWidth;
        this.screenHeight = screenHeight;
        this.landscapeHeight = landscapeHeight;
        this.portraitWidth = portraitWidth;
        this.portraitHeight = portraitHeight;
        this.layoutParams = layoutParams;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The anchor and screen size are refreshed only on a press, so a rotation is
                // picked up at the start of the next drag.
                lastRawX.element = (int) event.getRawX();
                lastRawY.element = (int) event.getRawY();
                // 由于屏幕旋转，需要根据实际的状态来设置屏幕大小
                Resources resources = context.getResources();
                if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏
                    screenWidth.element = landscapeWidth.element;
                    screenHeight.element = landscapeHeight.element;
                } else {
                    // 竖屏
                    screenWidth.element = portraitWidth.element;
                    screenHeight.element = portraitHeight.element;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int curRawX = (int) event.getRawX();
                int curRawY = (int) event.getRawY();
                int dx = curRawX - lastRawX.element;
                int dy = curRawY - lastRawY.element;

                int x = layoutParams.x + dx;
                int y = layoutParams.y + dy;

                // 悬浮窗移动区域范围
                if (Math.abs(x) <= (screenWidth.element - viewWidth.element) / 2) {
                    // Each axis may go at most half the free space, (screen minus view) / 2,
                    // either side: with a 1080 px screen and a 480 px view the limit is 300, so x
                    // = 320 is refused and lastRawX stays, letting the finger pull against the
                    // edge without moving the window.
                    lastRawX.element = curRawX;
                    layoutParams.x = x;
                }
                if (Math.abs(y) <= (screenHeight.element - viewHeight.element) / 2) {
                    lastRawY.element = curRawY;
                    layoutParams.y = y;
                }

                // When both axes are refused nothing changed, so the layout update is skipped; if
                // only one is refused the other still moves.
                if (Math.abs(x) > (screenWidth.element - viewWidth.element) / 2
                        && Math.abs(y) > (screenHeight.element - viewHeight.element) / 2)
                    break;

                // 更新悬浮窗位置信息
                windowManager.updateViewLayout(view, layoutParams);
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}

/*
 * Color helpers for views: two methods read a color from a theme attribute, one falling back to a
 * given color when the attribute does not resolve and one failing with the view's class name in
 * the error, and blendColors lays a partly transparent foreground over a background.
 */
package theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

public class ThemeColors {

    @ColorInt
    public static int resolveAttrColor(@NonNull Context context, @AttrRes int attr, @ColorInt int fallback) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);

        if (typedValue != null) {
            // Returns the attribute's raw data, which is taken as a color int.
            return typedValue.data;
        } else {
            return fallback;
        }
    }

    @ColorInt
    public static int resolveViewColor(@NonNull View view, @AttrRes int attr) {
        // The view's canonical class name is passed to the Material helper for its error message
        // when the attribute is missing.
        return MaterialAttributes.resolveOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    @ColorInt
    public static int blendColors(@ColorInt int bg, @ColorInt int fg, @FloatRange(from = 0, to = 1) float ratio) {
        // Scales the foreground's own alpha: an opaque foreground at ratio 0.5 gets alpha
        // Math.round(127.5) = 128, ratio 0 leaves the background unchanged, ratio 1 keeps the
        // foreground's alpha.
        int blendedAlpha = Math.round(Color.alpha(fg) * ratio);
        int adjustedForeground = ColorUtils.setAlphaComponent(fg, blendedAlpha);
        return ColorUtils.compositeColors(adjustedForeground, bg);
    }
}

/*
 * Tints surface-colored backgrounds toward the theme's overlay color in proportion to elevation.
 * The enabled flag, both colors and the display density are read once in the constructor and
 * reused by every compositeOverlay call.
 */
package app.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import storysaver.ins.fb.twitter.videodownloader.R;

import com.google.android.material.resources.MaterialAttributes;
import theme.ThemeColors;

public class ElevationOverlayProvider {

    public final boolean overlayEnabled;
    public final int overlayColor;
    public final int surfaceColor;
    public final float displayDensity;

    public ElevationOverlayProvider(@NonNull Context context) {
        this.overlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = ThemeColors.resolveAttrColor(context, R.attr.elevationOverlayColor, 0);
        this.surfaceColor = ThemeColors.resolveAttrColor(context, R.attr.colorSurface, 0);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    @ColorInt
    public int compositeOverlay(@ColorInt int themedColor, float elevation) {
        // A color gets the overlay only when it equals the theme surface once its alpha is
        // ignored; any other color, or a disabled overlay, is returned unchanged.
        if (!this.overlayEnabled || ColorUtils.setAlphaComponent(themedColor, 255) != this.surfaceColor) {
            return themedColor;
        }

        // Overlay fraction grows logarithmically with the elevation in dp, capped at 1
        float opaqueBackgroundColor = displayDensity <= 0 || elevation <= 0 ? 0 : Math.min(
                (4.5F * (float) Math.log1p(elevation / displayDensity) + 2F) / 100F, 1F);
        // The blend runs on the fully opaque color and the original alpha is put back afterward,
        // so a translucent surface keeps its transparency.
        int backgroundAlpha = Color.alpha(themedColor);
        int opaqueColor = ColorUtils.setAlphaComponent(themedColor, 255);
        // Example: elevation 8 at density 2 gives log1p(4) ≈ 1.61, so the fraction is (4.5 × 1.61
        // + 2) / 100 ≈ 0.092 of the overlay color.
        int compositeOverlay = ThemeColors.blendColors(opaqueColor, overlayColor,
                opaqueBackgroundColor);
        return ColorUtils.setAlphaComponent(compositeOverlay, backgroundAlpha);
    }
}

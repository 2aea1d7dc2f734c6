/*
 * Outline provider that makes a Chip's outline follow its chip drawable's shape, for elevation
 * shadows and clipping.
 */
package chip.outline;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build.VERSION_CODES;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;

/**
 * Custom ViewOutlineProvider for the {@link Chip} shapeDrawable.
 */
public class ChipOutlineProvider extends ViewOutlineProvider {
  public final Chip chip;

  public ChipOutlineProvider(Chip chip) {
    this.chip = chip;
  }

  @Override
  @TargetApi(VERSION_CODES.LOLLIPOP)
  public void getOutline(View view, @NonNull Outline outline) {
    if (chip.getChipDrawable() != null) {
      chip.getChipDrawable().getOutline(outline);
    } else {
      // Without a chip drawable the outline is made fully transparent, so no shadow is cast from
      // it.
      outline.setAlpha(0f);
    }
  }
}

/*
 * Compares trays by latest reel time with the arguments reversed, so the larger time sorts first;
 * for example, 300 comes before 120.
 */
package app.repository;

import com.obsavel.videodownload.mvvm.model.bean.Tray;

import java.util.Comparator;


// Newest reel first
public final class StoryReelComparator implements Comparator {
  @Override
  public final int compare(Object first, Object second) {
    return kotlin.comparisons.ComparisonsKt.compareValues(((Tray) second).getLatest_reel_media(), ((Tray) first).getLatest_reel_media());
  }
}

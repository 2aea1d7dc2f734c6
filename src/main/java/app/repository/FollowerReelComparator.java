/*
 * Compares users by latest reel time with the arguments swapped, so the larger time sorts first;
 * for example, 200 comes before 150.
 */
package app.repository;

import com.obsavel.videodownload.mvvm.model.bean.User;

import java.util.Comparator;


// Newest reel first
public final class FollowerReelComparator implements Comparator {
  @Override
  public final int compare(Object first, Object second) {
    return kotlin.comparisons.ComparisonsKt.compareValues(((User) second).getLatest_reel_media(), ((User) first).getLatest_reel_media());
  }
}

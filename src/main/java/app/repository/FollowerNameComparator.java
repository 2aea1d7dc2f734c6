/*
 * Orders users by full name ignoring case by upper-casing both names first. A null name goes
 * through compareValues, which puts null before any string.
 */
package app.repository;

import com.obsavel.videodownload.mvvm.model.bean.User;

import java.util.Comparator;


public final class FollowerNameComparator implements Comparator {
  @Override
  public final int compare(Object first, Object second) {
    String valueA = ((User) first).getFull_name();
    String upperA = valueA != null ? valueA.toUpperCase() : null;
    String valueB = ((User) second).getFull_name();
    String upperB = valueB != null ? valueB.toUpperCase() : null;
    return kotlin.comparisons.ComparisonsKt.compareValues(upperA, upperB);
  }
}

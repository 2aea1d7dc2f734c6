/*
 * Orders trays by their user's full name ignoring case. A tray with no user and a user with no
 * name both give null, which compareValues places before any name.
 */
package app.repository;

import com.obsavel.videodownload.mvvm.model.bean.Tray;
import com.obsavel.videodownload.mvvm.model.bean.User;

import java.util.Comparator;


public final class StoryNameComparator implements Comparator {
  @Override
  public final int compare(Object first, Object second) {
    User userA = ((Tray) first).getUser();
    String nameA = userA != null ? userA.getFull_name() : null;
    String upperA = nameA != null ? nameA.toUpperCase() : null;
    User userB = ((Tray) second).getUser();
    String nameB = userB != null ? userB.getFull_name() : null;
    String upperB = nameB != null ? nameB.toUpperCase() : null;
    return kotlin.comparisons.ComparisonsKt.compareValues(upperA, upperB);
  }
}

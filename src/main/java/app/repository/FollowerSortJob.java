/*
 * Reorders a caller-owned follower list in place inside a coroutine, using the reel-time and name
 * comparators. Users are split into two buckets: those with a sort key are sorted and placed
 * first, and keyless ones follow in their input order. create and invoke pass the same list
 * reference into a new job, so the caller's list is the one changed. The return value depends on
 * the mode: the list itself, the Boolean from addAll, or Unit.
 */
package app.repository;

import com.obsavel.videodownload.mvvm.model.bean.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


@DebugMetadata(c = "com.obsavel.videodownload.mvvm.model.FollowingRepository$sortFollowers$2", f = "FollowingRepository.kt", l = {}, m = "invokeSuspend")
public final class FollowerSortJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public FollowerSortJob(int sortMode, List followers, Continuation continuation) {
    super(2, continuation);
    this.sortMode = sortMode;
    this.followers = followers;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
    FollowerSortJob job = new FollowerSortJob(sortMode, followers, continuation);
    job.scope = (CoroutineScope) value;
    return (Continuation<Unit>) (Continuation) job;
  }

  @Override
  public final Object invoke(Object receiver, Object continuationArg) {
    Continuation<Object> completion = (Continuation) continuationArg;
    FollowerSortJob job = new FollowerSortJob(sortMode, followers, completion);
    job.scope = (CoroutineScope) receiver;
    return job.invokeSuspend(Unit.INSTANCE);
  }

  // Mode 0: users with a reel first, newest reel first; mode 1: unchanged; mode 2: by name, unnamed last
  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.ResultKt.throwOnFailure(result);
    switch (sortMode) {
      case 0: {
        ArrayList active = new ArrayList();
        ArrayList recent = new ArrayList();
        ArrayList series = new ArrayList();
        List<User> source = followers;
        if (source != null) {
          for (User user : source) {
            // A reel time of exactly 0 counts as no reel, and such users keep their input order at
            // the end.
            if (user.getLatest_reel_media() == 0L) {
              series.add(user);
            } else {
              recent.add(user);
            }
          }
        }
        // If no user has a reel, the list is left untouched and returned itself rather than a
        // Boolean.
        if (!recent.isEmpty()) {
          if (recent.size() > 1) {
            // Collections.sort is stable, so users with equal reel times keep their input order.
            Collections.sort(recent, new FollowerReelComparator());
          }
          active.addAll(recent);
          active.addAll(series);
          // The list must be mutable: it is cleared and refilled from the two buckets, so reel
          // times [0, 5, 9] end up as [9, 5, 0].
          followers.clear();
          return followers.addAll(active);
        } else {
          return followers;
        }
      }
      case 1:
        return followers;
      case 2: {
        new ArrayList();
        ArrayList recent = new ArrayList();
        ArrayList series = new ArrayList();
        List<User> source = followers;
        for (User user : source) {
          CharSequence label = user.getFull_name();
          // A null or empty full name sends the user to the trailing bucket; names "bob", "",
          // "Ann" end up as "Ann", "bob", "" since case is ignored.
          if (label==null || label.length() == 0) {
            series.add(user);
          } else {
            recent.add(user);
          }
        }
        if (!recent.isEmpty() && recent.size() > 1) {
          Collections.sort(recent, new FollowerNameComparator());
        }
        followers.clear();
        followers.addAll(recent);
        // Returns the Boolean from the last addAll, not the list.
        return followers.addAll(series);
      }
      default: {
        // Any mode other than 0, 1 or 2 leaves the list unchanged.
        return Unit.INSTANCE;
      }
    }
  }

  public CoroutineScope scope;
  public final int sortMode;
  public final List followers;
}

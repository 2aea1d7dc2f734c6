/*
 * Reorders a caller-owned list of story trays in place inside a coroutine, using the tray
 * reel-time and user-name comparators. Trays are split into a keyed bucket, sorted and placed
 * first, and a keyless bucket that follows in input order. create and invoke pass the same list
 * reference to a new job, so the caller sees the change directly. The value returned depends on
 * the mode: the list, the Boolean from addAll, or Unit.
 */
package app.repository;

import com.obsavel.videodownload.mvvm.model.bean.Tray;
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


@DebugMetadata(c = "com.obsavel.videodownload.mvvm.model.HomeStoryRepository$sortStories$2", f = "HomeStoryRepository.kt", l = {}, m = "invokeSuspend")
public final class StorySortJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public StorySortJob(int sortMode, List trays, Continuation continuation) {
    super(2, continuation);
    this.sortMode = sortMode;
    this.trays = trays;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
    StorySortJob job = new StorySortJob(sortMode, trays, continuation);
    job.scope = (CoroutineScope) value;
    return (Continuation<Unit>) (Continuation) job;
  }

  @Override
  public final Object invoke(Object receiver, Object continuationArg) {
    Continuation<Object> completion = (Continuation) continuationArg;
    StorySortJob job = new StorySortJob(sortMode, trays, completion);
    job.scope = (CoroutineScope) receiver;
    return job.invokeSuspend(Unit.INSTANCE);
  }

  // Mode 0: trays with a reel first, newest reel first; mode 1: unchanged; mode 2: by user name, unnamed last
  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.ResultKt.throwOnFailure(result);
    switch (sortMode) {
      case 0: {
        ArrayList active = new ArrayList();
        ArrayList recent = new ArrayList();
        ArrayList series = new ArrayList();
        List<Tray> source = trays;
        if (source != null) {
          for (Tray tray : source) {
            // A reel time of exactly 0 marks a tray without a reel; these trays stay in input
            // order after the others.
            if (tray.getLatest_reel_media() == 0L) {
              series.add(tray);
            } else {
              recent.add(tray);
            }
          }
        }
        // When no tray has a reel, nothing is rebuilt and the list itself is returned.
        if (!recent.isEmpty()) {
          if (recent.size() > 1) {
            // The sort is stable, so trays with equal reel times keep their relative order.
            Collections.sort(recent, new StoryReelComparator());
          }
          active.addAll(recent);
          active.addAll(series);
          // Clearing and refilling needs a mutable list; reel times [0, 7, 3] become [7, 3, 0].
          trays.clear();
          return trays.addAll(active);
        } else {
          return trays;
        }
      }
      case 1:
        return trays;
      case 2: {
        new ArrayList();
        ArrayList recent = new ArrayList();
        ArrayList series = new ArrayList();
        List<Tray> source = trays;
        for (Tray tray : source) {
          User user = tray.getUser();
          CharSequence label = null;
          if (user != null) {
            label = user.getFull_name();
          }
          // A tray with no user or with an empty or null name goes last; for "zoe", no user, "Max"
          // the result is "Max", "zoe", then the unnamed tray.
          if (label==null || label.length() == 0) {
            series.add(tray);
          } else {
            recent.add(tray);
          }
        }
        if (!recent.isEmpty() && recent.size() > 1) {
          Collections.sort(recent, new StoryNameComparator());
        }
        trays.clear();
        trays.addAll(recent);
        // Returns the Boolean from this addAll, not the list.
        return trays.addAll(series);
      }
      default: {
        // Unknown modes leave the trays unchanged and return Unit.
        return Unit.INSTANCE;
      }
    }
  }

  public CoroutineScope scope;
  public final int sortMode;
  public final List trays;
}

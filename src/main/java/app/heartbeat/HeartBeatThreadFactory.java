/*
 * Shared single factory that gives every heartbeat worker thread the same fixed name, so it can be
 * identified in thread listings.
 */
package app.heartbeat;

import java.util.concurrent.ThreadFactory;

public final class HeartBeatThreadFactory implements ThreadFactory {

  public static final HeartBeatThreadFactory INSTANCE = new HeartBeatThreadFactory();

  @Override
  public final Thread newThread(Runnable r) {
    int defaultValue = HeartBeatController.DEFAULT_VALUE;
    return new Thread(r, "heartbeat-information-executor");
  }
}

/*
 * Wraps an event type and optional bundle in a MyEvent and posts it on the given bus.
 */
package app.story.ui;

import android.os.Bundle;

import com.obsavel.maincomponent.event.MyEvent;

import org.greenrobot.eventbus.EventBus;

public final class EventPoster {
    public static void post(int eventType, Bundle bundle, EventBus bus) {
        bus.post(new MyEvent(eventType, bundle));
    }
}

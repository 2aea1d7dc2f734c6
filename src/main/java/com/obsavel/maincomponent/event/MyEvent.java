package com.obsavel.maincomponent.event;

import android.os.Bundle;

/**
 * EventBus message between screens: a numeric tag (10001, 10009, 10021 …) and optional data.
 */
public class MyEvent {
    public final int tag;
    private final Bundle bundle;

    public MyEvent(int tag, Bundle bundle) {
        this.tag = tag;
        this.bundle = bundle;
    }

    public int getTag() {
        return tag;
    }

    public Bundle getBundle() {
        return bundle;
    }
}

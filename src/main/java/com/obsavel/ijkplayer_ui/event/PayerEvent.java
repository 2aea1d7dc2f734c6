/*
 * Pairs an integer tag, such as one of the constants below, with a Bundle payload, so one event
 * type can carry different player actions: collect queries and results, speed, floating-window or
 * subtitle clicks, and playback start and finish. Both fields can be changed through setters, and
 * nothing here checks the tag's value or whether the Bundle is null.
 */
package com.obsavel.ijkplayer_ui.event;

import android.os.Bundle;

public final class PayerEvent {
    public static final int QUERY_COLLECT = 10001;

    public static final int QUERY_COLLECT_RESULT = 10002;

    public static final int SET_COLLECT = 10003;

    public static final int CLICK_SPEED = 10004;

    public static final int CLICK_FLOATING = 10005;

    public static final int CLICK_SUBTITLE = 10006;

    public static final int VIDEO_PLAY_FINISH = 10007;

    public static final int VIDEO_PLAY_START = 10008;

    public static final Companion Companion = new Companion();

    private int tag;
    private Bundle bundle;

    public PayerEvent(int tag, Bundle bundle) {
        this.tag = tag;
        this.bundle = bundle;
    }

    public final int getTag() {
        return tag;
    }

    public final void setTag(int tag) {
        this.tag = tag;
    }

    public final Bundle getBundle() {
        return bundle;
    }

    public final void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Companion has no members, and its private constructor means only the instance created above
     * exists.
     */
    public static final class Companion {
        private Companion() {}
    }
}

/*
 * Lazily created singleton holding two ObjectPools, a SessionRegistry reference, a SessionListener
 * and a ratio that starts at 0; the class has no methods that act on them.
 */
package app.omid;

import app.omid.state.SessionListener;
import app.omid.state.StateObserver;
import app.pool.ObjectPool;

public class SessionManager implements StateObserver {

    public static SessionManager getInstance() {
        if (instance == null) {
            ObjectPool liveDataPool = new ObjectPool(7);
            ObjectPool smalleLiveDataPool = new ObjectPool(8);
            // Argument order matters: the pool built with 8 goes to the first parameter
            // (mediumPool) and the one built with 7 goes to the second (smallPool).
            instance = new SessionManager(smalleLiveDataPool, liveDataPool);
        }
        return instance;
    }

    public static SessionManager instance;

    public SessionManager(ObjectPool firstTrackEventLiveDataPool, ObjectPool secondTrackEventLiveDataPool) {

        this.mediumPool = firstTrackEventLiveDataPool;
        this.smallPool = secondTrackEventLiveDataPool;
    }

    public float ratio = 0.0F;
    public final ObjectPool smallPool;
    public SessionRegistry sessionRegistry;
    public final ObjectPool mediumPool;

    public SessionListener sessionListener;
}

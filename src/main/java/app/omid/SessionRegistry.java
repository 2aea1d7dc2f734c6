package app.omid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import app.webview.session.AdSession;

/**
 * Keeps track of registered and pending OMID {@link AdSession}s.
 */
public class SessionRegistry {
    /**
     * Shared registry; callers reach it through this static field rather than constructing their
     * own.
     */
    public static SessionRegistry instance = new SessionRegistry();

    public final ArrayList<AdSession> sessions = new ArrayList<>();
    public final ArrayList<AdSession> pendingSessions = new ArrayList<>();

    /**
     * Returns an unmodifiable view of the registered ad sessions.
     *
     * @return Registered ad sessions
     */
    public Collection<AdSession> getSessions() {
        // The view is live: it reflects later changes to the list but rejects writes made through
        // itself.
        return Collections.unmodifiableCollection(sessions);
    }

    /**
     * Returns an unmodifiable view of the pending ad sessions.
     *
     * @return Current pending ad sessions
     */
    public Collection<AdSession> getPendingSessions() {
        return Collections.unmodifiableCollection(pendingSessions);
    }

    /**
     * Determines if the registry has any pending session.
     *
     * @return True, if there is a pending session
     */
    public boolean hasPendingSessions() {
        return pendingSessions.size() > 0;
    }
}

/*
 * Tracked event constants whose toString returns their label, e.g. CLICK prints "click".
 */
package app.event;

public enum TrackEvent {
    CLICK("click"),
    INVITATION_ACCEPTED("invitationAccept");

    public String label;

    private TrackEvent(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }
}

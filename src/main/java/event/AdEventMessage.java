package event;

/**
 * EventBus message of an ad's outcome, by tag: 1002 interstitial closed, 1003 reward earned,
 * 1004 interstitial before the download list closed.
 */
public class AdEventMessage {
    public final int tag;

    public AdEventMessage(int tag) {
        this.tag = tag;
    }
}

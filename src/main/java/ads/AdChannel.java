package ads;

/**
 * One ad channel of a placement: the channel name (an AdKeyGroups key such as "ADMOB_HIGH") and
 * the unit id the server gives it ("" = the built-in id). The server sends name and adId; the
 * loaders read the name as adName or adKey and the id as adUnitId, which
 * ShuffleAdResponse.parseShuffleInfo fills in.
 */
public class AdChannel {
    public String name;
    public String adId;
    public String adName;
    public String adKey;
    public String adUnitId;
}

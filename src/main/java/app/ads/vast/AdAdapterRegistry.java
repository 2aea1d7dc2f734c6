/*
 * Maps each ad unit id to the adapter serving it and to an optional integer currency reward, and
 * keeps a reverse index from each adapter to the ids it serves. registerAdapter writes both
 * directions together, while getAdapter, getAdUnitIds and getReward only read. setReward checks
 * the amount before storing it.
 */
package app.ads.vast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.MoPubReward;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AdAdapterRegistry {
    /**
     * Keyed by ad unit id in a TreeMap, so ids are kept in natural string order. registerAdapter
     * overwrites any earlier adapter for the same id.
     */
    @NonNull
    public final Map<String, AdAdapter> adaptersById;
    @NonNull
    public final Map<String, MoPubReward> rewardsById;
    @NonNull
    public final Map<String, Set<MoPubReward>> rewardsByAdUnit;
    @NonNull
    public final Map<String, String> currencyByAdUnit;
    @NonNull
    public final Map<String, String> keywordsByAdUnit;
    @NonNull
    public final Map<AdAdapter, MoPubReward> rewardByAdapter;
    /**
     * Reverse index from adapter to the ids it serves, hashed on the adapter's own equals and
     * hashCode. An adapter's entry is dropped once its set empties.
     */
    @NonNull
    public final Map<AdAdapter, Set<String>> adUnitIdsByAdapter;
    @Nullable
    public String currentAdUnitId;
    @Nullable
    public String currentCurrencyType;

    public AdAdapterRegistry() {
        this.adaptersById = new TreeMap<>();
        this.rewardsById = new TreeMap<>();
        this.rewardsByAdUnit = new TreeMap<>();
        this.currencyByAdUnit = new TreeMap();
        this.keywordsByAdUnit = new TreeMap();
        this.rewardByAdapter = new HashMap();
        this.adUnitIdsByAdapter = new HashMap<>();
    }

    @Nullable
    public AdAdapter getAdapter(@Nullable String adUnitId) {
        return this.adaptersById.get(adUnitId);
    }

    @NonNull
    public Set<String> getAdUnitIds(@NonNull AdAdapter adAdapter) {
        Preconditions.checkNotNull(adAdapter);
        // Builds a fresh set, so callers may change the result without touching the registry. An
        // adapter with no entry yields an empty set, and keys are matched by reference here, not
        // by equals.
        Set<String> hashSet = new HashSet<>();
        for (Map.Entry<AdAdapter, Set<String>> entry : this.adUnitIdsByAdapter.entrySet()) {
            if (adAdapter == entry.getKey()) {
                hashSet.addAll(entry.getValue());
            }
        }
        return hashSet;
    }

    @Nullable
    public MoPubReward getReward(@Nullable String adUnitId) {
        return this.rewardsById.get(adUnitId);
    }

    public void registerAdapter(@NonNull String adUnitId, @NonNull AdAdapter adAdapter) {
        Preconditions.checkNotNull(adUnitId);
        Preconditions.checkNotNull(adAdapter);
        this.adaptersById.put(adUnitId, adAdapter);
        // Moves the id off whichever other adapter held it. For example, registering "A" for x and
        // then for y empties x's set {A} and removes x's entry. The loop stops at the first match
        // because the registry keeps each id in at most one set.
        Iterator<Map.Entry<AdAdapter, Set<String>>> it = this.adUnitIdsByAdapter.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<AdAdapter, Set<String>> next = it.next();
            if (!next.getKey().equals(adAdapter) && next.getValue().contains(adUnitId)) {
                next.getValue().remove(adUnitId);
                if (next.getValue().isEmpty()) {
                    it.remove();
                }
                break;
            }
        }
        Set<String> set = this.adUnitIdsByAdapter.get(adAdapter);
        if (set == null) {
            set = new HashSet<>();
            this.adUnitIdsByAdapter.put(adAdapter, set);
        }
        set.add(adUnitId);
    }

    public void setReward(@NonNull String adUnitId, @Nullable String currencyName, @Nullable String currencyAmount) {
        Preconditions.checkNotNull(adUnitId);
        // A null name or amount clears the stored reward. A negative or non-integer amount only
        // logs and leaves any earlier reward in place: "10" stores 10, while "-5" and "1.5" change
        // nothing.
        if (currencyName == null || currencyAmount == null) {
            this.rewardsById.remove(adUnitId);
            return;
        }
        try {
            int parseInt = Integer.parseInt(currencyAmount);
            if (parseInt < 0) {
                MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, String.format(Locale.US, "Currency amount cannot be negative: %s", new Object[]{currencyAmount}));
                return;
            }
            this.rewardsById.put(adUnitId, MoPubReward.success(currencyName, parseInt));
        } catch (NumberFormatException e) {
            MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, String.format(Locale.US, "Currency amount must be an integer: %s", new Object[]{currencyAmount}));
        }
    }
}

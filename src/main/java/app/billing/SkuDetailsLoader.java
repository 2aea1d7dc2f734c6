/*
 * Loads details for every id in BillingManager.skuIds and caches them in its skuDetailsMap, keyed
 * by sku. It then passes the same list to an optional listener. The query goes through
 * BillingManager.querySkuDetails with the type given to run.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.common.util.CollectionUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public class SkuDetailsLoader implements BillingManager.BillingTask {
    public final BillingManager billing;
    public final BillingManager.SkuDetailsListener listener;

    public SkuDetailsLoader(BillingManager billing, BillingManager.SkuDetailsListener skuDetailsListener) {
        this.billing = billing;
        this.listener = skuDetailsListener;
    }

    @Override // app.billing.BillingManager.BillingTask
    public void run(String skuType) {
        Intrinsics.checkNotNullParameter("onSetupSuccess", "msg");
        // walks the message in 1998-character chunks
        for (String message = "onSetupSuccess"; message.length() > 1998; message = message.substring(1998)) {
        }
        BillingManager billingManager = this.billing;
        BillingManager.SkuDetailsListener skuDetailsListener = new BillingManager.SkuDetailsListener() {
            @Override // app.billing.BillingManager.SkuDetailsListener
            public void onSkuDetailsLoaded(List<SkuDetails> list) {
                // A null or empty answer leaves the cache unchanged, and the listener is not
                // called.
                if (CollectionUtils.isEmpty(list)) {
                    return;
                }
                for (SkuDetails details : list) {
                    // Entries are only added or overwritten here, never removed.
                    billingManager.skuDetailsMap.put(details.getSku(), details);
                }
                // The cache is filled before the listener runs, so the listener can already read
                // skuDetailsMap.
                BillingManager.SkuDetailsListener skuDetailsListener2 = SkuDetailsLoader.this.listener;
                if (skuDetailsListener2 != null) {
                    skuDetailsListener2.onSkuDetailsLoaded(list);
                }
            }
        };
        BillingManager.querySkuDetails(billingManager, billingManager.skuIds, skuType, skuDetailsListener);
    }
}

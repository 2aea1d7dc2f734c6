/*
 * Buys a single product by id. run looks up its SkuDetails for the given type and, for each entry
 * returned, schedules a BuyFlowLauncher through BillingManager.execute on the activity. A null
 * answer is reported to the purchase listener as a failure of this sku.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import app.ad.Logger;
import app.media.DebugConfig;

import java.util.ArrayList;
import java.util.List;

public class SingleSkuLauncher implements BillingManager.BillingTask {
    public final BillingManager billing;
    public final String sku;

    public SingleSkuLauncher(BillingManager billing, String sku) {
        this.billing = billing;
        this.sku = sku;
    }

    @Override // app.billing.BillingManager.BillingTask
    public void run(final String skuType) {
        List<String> skuList = new ArrayList<>(1);
        skuList.add(sku);
        BillingManager.querySkuDetails(billing, skuList, skuType, new BillingManager.SkuDetailsListener() {
            @Override // app.billing.BillingManager.SkuDetailsListener
            public void onSkuDetailsLoaded(List<SkuDetails> list) {
                // Only null counts as failure; an empty list launches nothing and reports nothing.
                if (list == null) {
                    BillingManager.PurchaseListener purchaseListener = billing.purchaseListener;
                    if (purchaseListener != null) {
                        purchaseListener.onPurchaseFailed(sku);
                        return;
                    }
                    return;
                }
                for (SkuDetails details : list) {
                    String detailsText = details.toString();
                    // Details text is logged only when DebugConfig.debug is set.
                    if (DebugConfig.debug && detailsText != null) {
                        Logger.log(detailsText);
                    }
                    billing.execute(billing.activity, skuType, new BuyFlowLauncher(billing, details));
                }
            }
        });
    }
}

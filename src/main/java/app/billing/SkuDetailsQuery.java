/*
 * Runs one asynchronous SkuDetails query with prepared parameters and hands the resulting list to
 * a listener. The string passed to run is unused. The client's answer always goes to
 * BillingManager.handleResult first, without a sku.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public class SkuDetailsQuery implements BillingManager.BillingTask {
    public final BillingManager billing;
    public final SkuDetailsParams params;
    /**
     * May be null, in which case a successful answer is seen only by handleResult.
     */
    public final BillingManager.SkuDetailsListener listener;

    public SkuDetailsQuery(BillingManager billing, SkuDetailsParams params, BillingManager.SkuDetailsListener listener) {
        this.billing = billing;
        this.params = params;
        this.listener = listener;
    }

    @Override // app.billing.BillingManager.BillingTask
    public void run(String skuType) {
        BillingClient client = billing.billingClient;
        SkuDetailsParams skuRequest = params;
        SkuDetailsResponseListener responseListener = new SkuDetailsResponseListener() {
            @Override // SkuDetailsResponseListener
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> detailsList) {
                billing.handleResult(billingResult, null);
                // Only code 0 (OK) with a non-null list reaches the listener, so a failed query
                // produces no callback from here.
                if (billingResult.getResponseCode() != 0 || detailsList == null) {
                    return;
                }
                BillingManager.SkuDetailsListener skuDetailsListener = listener;
                if (skuDetailsListener != null) {
                    skuDetailsListener.onSkuDetailsLoaded(detailsList);
                }
            }
        };
        client.querySkuDetailsAsync(skuRequest, responseListener);
    }
}

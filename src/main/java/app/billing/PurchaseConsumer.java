/*
 * Task that sends a prepared acknowledge request through BillingManager's billing client; the
 * string passed to run is not used.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;

public class PurchaseConsumer implements BillingManager.BillingTask {
    public final BillingManager billing;
    public final AcknowledgePurchaseParams request;
    public final AcknowledgePurchaseResponseListener listener;

    public PurchaseConsumer(BillingManager billing, AcknowledgePurchaseParams request, AcknowledgePurchaseResponseListener listener) {
        this.billing = billing;
        this.request = request;
        this.listener = listener;
    }

    @Override // app.billing.BillingManager.BillingTask
    public void run(String purchaseToken) {
        // Nothing is returned here; acknowledgePurchase reports its outcome asynchronously, and
        // only to the listener given to the constructor.
        BillingClient client = billing.billingClient;
        client.acknowledgePurchase(request, listener);
    }
}

/*
 * Starts the purchase screen for one already-loaded SkuDetails, as a task that BillingManager runs
 * with a string argument this class ignores. The launch is posted to the activity's UI thread, and
 * its BillingResult goes to handleResult tagged with the product's sku.
 */
package app.billing;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

public class BuyFlowLauncher implements BillingManager.BillingTask {
    public final BillingManager billing;
    public final SkuDetails details;

    public BuyFlowLauncher(BillingManager billing, SkuDetails details) {
        this.billing = billing;
        this.details = details;
    }

    @Override // app.billing.BillingManager.BillingTask
    public void run(String s) {
        // launchBillingFlow needs the activity and is called from the UI thread, whichever thread
        // run itself was called on.
        billing.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingManager manager = BuyFlowLauncher.this.billing;
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                BillingResult billingResult = manager.billingClient.launchBillingFlow(manager.activity, flowParams);
                BuyFlowLauncher.this.billing.handleResult(billingResult, BuyFlowLauncher.this.details.getSku());
            }
        });
    }
}

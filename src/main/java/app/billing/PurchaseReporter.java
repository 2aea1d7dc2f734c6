/*
 * Receives the answer to a purchase acknowledgement. Every answer goes to
 * BillingManager.handleResult with the purchase's first sku. On code 0 the BillingManager purchase
 * listener, if set, is told of the success and event 10015 is posted on the default EventBus. The
 * purchase is then sent to the statistics reporter when ContextHolder.flag is set.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

import org.greenrobot.eventbus.EventBus;

import app.story.ui.EventPoster;
import app.download.ContextHolder;

public class PurchaseReporter implements AcknowledgePurchaseResponseListener {
    public final BillingManager billing;
    public final Purchase purchase;

    public PurchaseReporter(BillingManager billing, Purchase purchase) {
        this.billing = billing;
        this.purchase = purchase;
    }

    @Override // AcknowledgePurchaseResponseListener
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        billing.handleResult(billingResult, purchase.getSkus().get(0));
        // A failed acknowledgement ends here, so neither the listener nor the statistics see it.
        if (billingResult.getResponseCode() != 0) {
            return;
        }
        BillingManager.PurchaseListener purchaseListener = billing.purchaseListener;
        if (purchaseListener != null) {
            purchaseListener.onPurchaseSuccess(purchase.getSkus().get(0), purchase.getOrderId(), purchase.getPurchaseTime(), purchase.getPurchaseToken());
            // The event goes out only when a purchase listener exists.
            EventPoster.post(10015, null, EventBus.getDefault());
        }
        Purchase purchaseLocal = purchase;
        if (purchaseLocal != null) {
            ContextHolder.getInstance();
            if (ContextHolder.flag) {
                EnjoyStaInternal.getInstance().eventReportPurchase(purchaseLocal.getOrderId(), purchaseLocal.getSkus().get(0),
                        purchaseLocal.getPurchaseTime(), purchaseLocal.getPurchaseToken());
            }
        }
    }
}

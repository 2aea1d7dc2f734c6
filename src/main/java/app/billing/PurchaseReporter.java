package app.billing;

import com.android.billingclient.api.Purchase;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

import app.story.ui.EventPoster;
import app.download.ContextHolder;
import billing.BillingResult;
import billing.PurchaseResultListener;

public class PurchaseReporter implements PurchaseResultListener {
    public final BillingManager billing;
    public final Purchase purchase;

    public PurchaseReporter(BillingManager billing, Purchase purchase) {
        this.billing = billing;
        this.purchase = purchase;
    }

    @Override // billing.PurchaseResultListener
    public void report(BillingResult billingResult) {
        billing.handleResult(billingResult, purchase.c());
        if (billingResult.responseCode != 0) {
            return;
        }
        BillingManager.PurchaseListener purchaseListener = billing.purchaseListener;
        if (purchaseListener != null) {
            purchaseListener.onPurchaseSuccess(purchase.c(), purchase.a(), purchase.c.optLong("purchaseTime"), purchase.b());
            EventPoster.post(10015, null, org.greenrobot.eventbus.a_2.b());
        }
        Purchase purchaseLocal = purchase;
        if (purchaseLocal != null) {
            ContextHolder.getInstance();
            if (ContextHolder.enabled) {
                EnjoyStaInternal.getInstance().eventReportPurchase(purchaseLocal.a(), purchaseLocal.c(),
                        purchaseLocal.c.optLong("purchaseTime"), purchaseLocal.b());
            }
        }
    }
}

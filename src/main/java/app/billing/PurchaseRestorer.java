/*
 * Restores purchases of one product type. It reads the cached purchases synchronously, reports an
 * owned and acknowledged product through the restore callback, and acknowledges owned ones that
 * are not yet acknowledged. It then always schedules a PurchaseHistoryReporter for the same type.
 * The type comes from the skuType field, not from run's argument.
 */
package app.billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.util.CollectionUtils;

import org.greenrobot.eventbus.EventBus;

import app.story.ui.EventPoster;

import java.util.List;

public class PurchaseRestorer implements BillingManager.BillingTask {
    public final BillingManager billing;
    public final String skuType;
    /**
     * Optional filter on the first sku of each purchase; a null or empty list accepts every
     * purchase.
     */
    public final List skus;
    public final BillingManager.PurchaseCallback listener;
    public final Context context;

    public PurchaseRestorer(BillingManager billing, String skuType, List skus, BillingManager.PurchaseCallback purchaseCallback, Context context) {
        this.billing = billing;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = purchaseCallback;
        this.context = context;
    }

    @Override // app.billing.BillingManager.BillingTask
    public void run(String type) {
        BillingClient client = billing.billingClient;
        String purchaseToken = skuType;
        Purchase.PurchasesResult purchasesResult = client.queryPurchases(purchaseToken);
        // A null result or any code other than 0 (OK) counts as nothing to restore.
        if (purchasesResult == null || purchasesResult.getResponseCode() != 0) {
            BillingManager.PurchaseCallback purchaseCallback = this.listener;
            if (purchaseCallback != null) {
                purchaseCallback.onRestoreResult(null, false);
            }
        } else {
            List<Purchase> list = purchasesResult.getPurchasesList();
            if (list != null && list.size() > 0) {
                for (Purchase purchase : list) {
                    // Example: with skus [week] and purchases month (acknowledged), week
                    // (unacknowledged), week (acknowledged), the month one is skipped. The first
                    // week one is acknowledged and the loop goes on, and the second reports week
                    // as restored.
                    if ((CollectionUtils.isEmpty(this.skus) || this.skus.contains(purchase.getSkus().get(0))) && purchase != null) {
                        int purchaseState = purchase.getPurchaseState();
                        // Only state 1 (PURCHASED) is handled; every other state is skipped.
                        if (purchaseState == 1) {
                            if (purchase.isAcknowledged()) {
                                BillingManager.PurchaseCallback purchaseCallback2 = this.listener;
                                if (purchaseCallback2 != null) {
                                    purchaseCallback2.onRestoreResult(purchase.getSkus().get(0), true);
                                    EventPoster.post(10015, null, EventBus.getDefault());
                                }
                                // The loop stops at the first acknowledged match even if no
                                // callback is set. A non-empty list with no such match never calls
                                // the callback.
                                break;
                            } else {
                                BillingManager.acknowledgePurchase(billing, this.context, purchase, skuType);
                            }
                        }
                    }
                }
            } else {
                BillingManager.PurchaseCallback purchaseCallback3 = this.listener;
                if (purchaseCallback3 != null) {
                    purchaseCallback3.onRestoreResult(null, false);
                }
            }
        }
        // The history reporter gets the current purchases only from a successful query, so it
        // never reads a failed result.
        List<Purchase> purchases = (purchasesResult != null && purchasesResult.getResponseCode() == 0) ? purchasesResult.getPurchasesList() : null;
        billing.execute(this.context, this.skuType, new PurchaseHistoryReporter(billing, this.skuType, purchases));
    }
}

/*
 * Asks the billing client for the purchase history of one product type and forwards the records to
 * the statistics reporter. run only issues the asynchronous query. The listener built there does
 * the work once the client answers: it first hands the result to BillingManager.handleResult, then
 * pairs each history record with an order id taken from the current purchases given at
 * construction. Reporting happens only when ContextHolder.flag is set.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.bean.FormatHistory;

import app.download.ContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查询订阅历史并上报到统计
 */
public class PurchaseHistoryReporter implements BillingManager.BillingTask {
    public final BillingManager billing;
    /**
     * Passed to queryPurchaseHistoryAsync as the product type; PurchaseRestorer fills it with its
     * own skuType.
     */
    public final String sku;
    /**
     * Current purchases from queryPurchases, or null when that query failed; only their tokens and
     * order ids are read.
     */
    public final List purchases;

    public PurchaseHistoryReporter(BillingManager billing, String sku, List purchases) {
        this.billing = billing;
        this.sku = sku;
        this.purchases = purchases;
    }

    @Override // app.billing.BillingManager.BillingTask
    public void run(String skuType) {
        // run's own argument is ignored; the stored sku field decides what is queried.
        BillingClient client = billing.billingClient;
        String sku = this.sku;
        PurchaseHistoryResponseListener listener = new PurchaseHistoryResponseListener() {
            @Override // PurchaseHistoryResponseListener
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                billing.handleResult(billingResult, null);
                // Stops on any response code other than 0 (OK) or on a null list; handleResult
                // above has already seen the result either way.
                if (billingResult.getResponseCode() != 0 || list == null) {
                    return;
                }
                List currentPurchases = PurchaseHistoryReporter.this.purchases;
                String historySku = PurchaseHistoryReporter.this.sku;
                if (list.isEmpty()) {
                    return;
                }
                // current purchases, keyed the same way as the history records
                HashMap purchaseMap = new HashMap<>();
                if (currentPurchases != null) {
                    for (Purchase purchase : (List<Purchase>) currentPurchases) {
                        purchaseMap.put(purchase.getPurchaseToken(), purchase.getOrderId());
                    }
                }
                ArrayList<FormatHistory> histories = new ArrayList<>(list.size());
                for (PurchaseHistoryRecord record : list) {
                    // Example: history tokens A and B with a current purchase whose token is A and
                    // order id X give entries (A, X) and (B, null); only the first sku of each
                    // record is kept.
                    String matched = purchaseMap.containsKey(record.getPurchaseToken()) ? (String) purchaseMap.get(record.getPurchaseToken()) : null;
                    histories.add(new FormatHistory(record.getSkus().get(0), record.getPurchaseToken(),
                            record.getPurchaseTime(), matched));
                }
                ContextHolder.getInstance();
                if (ContextHolder.flag) {
                    EnjoyStaInternal.getInstance().eventReportPurchaseHistory(histories, historySku, false);
                }
            }
        };
        client.queryPurchaseHistoryAsync(sku, listener);
    }
}

package app.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.bean.FormatHistory;

import app.download.ContextHolder;
import billing.BillingCallable;
import billing.BillingResult;
import billing.PurchaseHistoryListener;
import billing.ResponseCodes;
import billing.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 查询订阅历史并上报到统计
 */
public class PurchaseHistoryReporter implements BillingManager.BillingTask {
    public final BillingManager billing;
    public final String sku;
    public final List purchases;

    public PurchaseHistoryReporter(BillingManager billing, String sku, List purchases) {
        this.billing = billing;
        this.sku = sku;
        this.purchases = purchases;
    }

    @Override // app.billing.BillingManager.BillingTask
    public void run(String skuType) {
        a_2 client = billing.billingClient;
        String sku = this.sku;
        PurchaseHistoryListener listener = new PurchaseHistoryListener() {
            @Override // billing.PurchaseHistoryListener
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                billing.handleResult(billingResult, null);
                if (billingResult.responseCode != 0 || list == null) {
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
                        purchaseMap.put(purchase.b(), purchase.a());
                    }
                }
                ArrayList<FormatHistory> histories = new ArrayList<>(list.size());
                for (PurchaseHistoryRecord record : list) {
                    String matched = purchaseMap.containsKey(record.a()) ? (String) purchaseMap.get(record.a()) : null;
                    histories.add(new FormatHistory(record.c.optString("productId"), record.a(),
                            record.c.optLong("purchaseTime"), matched));
                }
                ContextHolder.getInstance();
                if (ContextHolder.enabled) {
                    EnjoyStaInternal.getInstance().eventReportPurchaseHistory(histories, historySku, false);
                }
            }
        };
        b_2 clientImpl = (b_2) client;
        if (!clientImpl.b()) {
            listener.onPurchaseHistoryResponse(ResponseCodes.SERVICE_DISCONNECTED, null);
            return;
        }
        Future future = clientImpl.h(new BillingCallable(clientImpl, sku, listener), 30000L, new ResultCallback(listener));
        if (future == null) {
            listener.onPurchaseHistoryResponse(clientImpl.e(), null);
        }
    }
}

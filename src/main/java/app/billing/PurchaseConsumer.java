package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.zza;

import billing.BillingCallable;
import billing.TaskRunnable;
import billing.ResponseCodes;
import billing.PurchaseRequest;
import billing.PurchaseResultListener;

public class PurchaseConsumer implements BillingManager.BillingTask {
    public final BillingManager billing;
    public final PurchaseRequest request;
    public final PurchaseResultListener listener;

    public PurchaseConsumer(BillingManager billing, PurchaseRequest request, PurchaseResultListener listener) {
        this.billing = billing;
        this.request = request;
        this.listener = listener;
    }

    @Override // app.billing.BillingManager.BillingTask
    public void run(String purchaseToken) {
        a_2 client = billing.billingClient;
        PurchaseRequest purchaseRequest = request;
        PurchaseResultListener purchaseResultListener = listener;
        b_2 clientImpl = (b_2) client;
        if (!clientImpl.b()) {
            ((PurchaseReporter) purchaseResultListener).report(ResponseCodes.SERVICE_DISCONNECTED);
            return;
        }
        if (TextUtils.isEmpty(purchaseRequest.purchaseToken)) {
            zza.zzb("BillingClient", "Please provide a valid purchase token.");
            ((PurchaseReporter) purchaseResultListener).report(ResponseCodes.INVALID_PURCHASE_TOKEN);
        } else if (!clientImpl.m) {
            ((PurchaseReporter) purchaseResultListener).report(ResponseCodes.FEATURE_NOT_SUPPORTED);
        } else if (clientImpl.h(new BillingCallable(clientImpl, purchaseRequest, purchaseResultListener), 30000L, new TaskRunnable(purchaseResultListener)) == null) {
            ((PurchaseReporter) purchaseResultListener).report(clientImpl.e());
        }
    }
}

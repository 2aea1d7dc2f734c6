/*
 * Runnable that delivers a SKU details outcome to the purchase listener held in the client's f
 * field. It copies the result's response code and debug message into a new BillingResult and
 * passes that along with the SkuDetails list.
 */
package billing;

import com.android.billingclient.api.SkuDetails;

import app.billing.PurchaseCallback;

import java.util.List;

public final class ResultRunnable implements Runnable {
    public final SkuDetailsResult result;
    public final com.android.billingclient.api.d_2 client;

    public ResultRunnable(com.android.billingclient.api.d_2 client, SkuDetailsResult skuDetailsResult) {
        this.client = client;
        this.result = skuDetailsResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The listener is cast to PurchaseCallback, so whatever sits in f must be one.
        PurchaseListener purchaseListener = this.client.f;
        SkuDetailsResult skuDetailsResult = this.result;
        int i = skuDetailsResult.responseCode;
        String str = skuDetailsResult.debugMessage;
        BillingResult billingResult = new BillingResult();
        billingResult.responseCode = i;
        billingResult.debugMessage = str;
        List<SkuDetails> list = this.result.skuDetails;
        ((PurchaseCallback) purchaseListener).onResult(billingResult, list);
    }
}

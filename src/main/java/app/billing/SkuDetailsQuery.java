package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.d_2;
import com.google.android.gms.internal.play_billing.zza;

import billing.BillingResult;
import billing.SkuDetailsResponseListener;
import billing.TaskRunnable;
import billing.ResponseCodes;
import billing.SkuItem;
import billing.SkuRequest;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsQuery implements BillingManager.BillingTask {
    public final BillingManager billing;
    public final SkuRequest params;
    public final BillingManager.SkuDetailsListener listener;

    public SkuDetailsQuery(BillingManager billing, SkuRequest params, BillingManager.SkuDetailsListener listener) {
        this.billing = billing;
        this.params = params;
        this.listener = listener;
    }

    @Override // app.billing.BillingManager.BillingTask
    public void run(String skuType) {
        a_2 client = billing.billingClient;
        SkuRequest skuRequest = params;
        String requestedType = skuRequest.skuType;
        if (requestedType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }
        List<String> skuList = skuRequest.skuList;
        if (skuList == null) {
            throw new IllegalArgumentException("SKU list or SkuWithOffer list must be set");
        }
        SkuDetailsResponseListener responseListener = new SkuDetailsResponseListener() {
            @Override // billing.SkuDetailsResponseListener
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> detailsList) {
                billing.handleResult(billingResult, null);
                if (billingResult.responseCode != 0 || detailsList == null) {
                    return;
                }
                BillingManager.SkuDetailsListener skuDetailsListener = listener;
                if (skuDetailsListener != null) {
                    skuDetailsListener.onSkuDetailsLoaded(detailsList);
                }
            }
        };
        b_2 clientImpl = (b_2) client;
        if (!clientImpl.b()) {
            responseListener.onSkuDetailsResponse(ResponseCodes.SERVICE_DISCONNECTED, null);
            return;
        }
        if (TextUtils.isEmpty(requestedType)) {
            zza.zzb("BillingClient", "Please fix the input params. SKU type can't be empty.");
            responseListener.onSkuDetailsResponse(ResponseCodes.INVALID_SKU_TYPE, null);
            return;
        }
        ArrayList items = new ArrayList();
        for (String skuId : skuList) {
            if (TextUtils.isEmpty(skuId)) {
                throw new IllegalArgumentException("SKU must be set.");
            }
            items.add(new SkuItem(skuId));
        }
        if (clientImpl.h(new d_2(clientImpl, requestedType, items, responseListener), 30000L, new TaskRunnable(responseListener)) == null) {
            responseListener.onSkuDetailsResponse(clientImpl.e(), null);
        }
    }
}

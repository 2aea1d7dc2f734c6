package app.billing;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.internal.play_billing.zza;

import app.story.ui.EventPoster;
import billing.ResponseCodes;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PurchaseRestorer implements BillingManager.BillingTask {
    public final BillingManager billing;
    public final String skuType;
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
        a_2 client = billing.billingClient;
        String purchaseToken = skuType;
        b_2 clientImpl = (b_2) client;
        Purchase.a_2 purchasesResult;
        if (!clientImpl.b()) {
            purchasesResult = new Purchase.a_2(ResponseCodes.SERVICE_DISCONNECTED, null);
        } else if (TextUtils.isEmpty(purchaseToken)) {
            zza.zzb("BillingClient", "Please provide a valid SKU type.");
            purchasesResult = new Purchase.a_2(ResponseCodes.INVALID_SKU_TYPE, null);
        } else {
            Future future = clientImpl.h(new c_2(clientImpl, purchaseToken), 5000L, null);
            try {
                purchasesResult = (Purchase.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                purchasesResult = new Purchase.a_2(ResponseCodes.TIMEOUT, null);
            } catch (Exception e) {
                purchasesResult = new Purchase.a_2(ResponseCodes.INTERNAL_ERROR, null);
            }
        }
        if (purchasesResult == null || purchasesResult.b.responseCode != 0) {
            BillingManager.PurchaseCallback purchaseCallback = this.listener;
            if (purchaseCallback != null) {
                purchaseCallback.onRestoreResult(null, false);
            }
        } else {
            List<Purchase> list = purchasesResult.a;
            if (list != null && list.size() > 0) {
                for (Purchase purchase : list) {
                    if ((CollectionUtils.isEmpty(this.skus) || this.skus.contains(purchase.c())) && purchase != null) {
                        int purchaseState = purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1;
                        if (purchaseState == 1) {
                            if (purchase.c.optBoolean("acknowledged", true)) {
                                BillingManager.PurchaseCallback purchaseCallback2 = this.listener;
                                if (purchaseCallback2 != null) {
                                    purchaseCallback2.onRestoreResult(purchase.c(), true);
                                    EventPoster.post(10015, null, org.greenrobot.eventbus.a_2.b());
                                }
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
        List<Purchase> purchases = (purchasesResult != null && purchasesResult.b.responseCode == 0) ? purchasesResult.a : null;
        billing.execute(this.context, this.skuType, new PurchaseHistoryReporter(billing, this.skuType, purchases));
    }
}

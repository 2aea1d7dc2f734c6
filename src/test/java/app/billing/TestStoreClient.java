/*
 * Implements BillingClient in memory for the billing tests. It always reports ready and connected,
 * finishes startConnection at once with OK, and answers purchase queries from the purchases list a
 * test fills. The SKUs queried, the SKUs launched and the tokens acknowledged are recorded in
 * lists for assertions. Listeners of the supported methods are called before the method returns,
 * so a test needs no callback thread; consuming and price-change flows throw instead.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tests' own store: it holds only the purchases a test puts in it, and records the flows the
 * app launches.
 */
class TestStoreClient extends BillingClient {
    /**
     * Purchases a test adds; both query methods hand out a fresh copy, so adding later does not
     * change a list the app already holds.
     */
    final List<Purchase> purchases = new ArrayList<>();
    final List<String> queriedSkus = new ArrayList<>();
    final List<String> launchedSkus = new ArrayList<>();
    final List<String> acknowledgedTokens = new ArrayList<>();

    /**
     * Builds the OK result used for the answers the store gives.
     */
    static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    }

    /**
     * Builds a Purchase whose productId is the SKU and whose purchaseToken is "token-" plus the
     * SKU, so tests can predict the acknowledged token. For example, purchase(weeklySku, false)
     * carries token "token-" + weeklySku and is not acknowledged, so the app is expected to
     * acknowledge it.
     */
    static Purchase purchase(String sku, boolean acknowledged) throws JSONException {
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"storysaver.ins.fb.twitter.videodownloader\",\"productId\":\""
                + sku + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-" + sku
                + "\",\"acknowledged\":" + acknowledged + "}", "sig");
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(ok());
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(ok(), new ArrayList<>(purchases));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            // Each requested SKU is recorded in order and answered with minimal subscription
            // details carrying only the SKU, type and a price.
            for (String sku : params.getSkusList()) {
                queriedSkus.add(sku);
                details.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"price\":\"$1.99\"}"));
            }
        } catch (JSONException e) {
            // Malformed details JSON fails the test as an AssertionError instead of answering with
            // partial details.
            throw new AssertionError(e);
        }
        listener.onSkuDetailsResponse(ok(), details);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // zzj() is the library's accessor of the flow's SkuDetails
        for (SkuDetails details : params.zzj()) {
            // Records which SKUs the app tried to buy; returning OK means the flow started, and
            // BillingVipTest overrides this method to return USER_CANCELED.
            launchedSkus.add(details.getSku());
        }
        return ok();
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // The token is recorded before the listener runs, so it is kept even if the app's response
        // handling throws.
        acknowledgedTokens.add(params.getPurchaseToken());
        listener.onAcknowledgePurchaseResponse(ok());
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        // Purchase history is always empty.
        listener.onPurchaseHistoryResponse(ok(), Collections.emptyList());
    }

    @Override
    public int getConnectionState() {
        return ConnectionState.CONNECTED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return ok();
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // No consume path is supported; a call throws so the test fails at once.
        throw new UnsupportedOperationException();
    }

    @Override
    public void endConnection() {
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        // Same copy rule as queryPurchases, delivered to the listener before returning.
        listener.onQueryPurchasesResponse(ok(), new ArrayList<>(purchases));
    }
}

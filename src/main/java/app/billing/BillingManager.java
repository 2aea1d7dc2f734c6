/*
 * Runs Google Play Billing subscription work through one lazily built client. execute runs a
 * BillingTask at once when the client is ready; otherwise it queues the task with its sku type,
 * and only the first queued task starts the connection. onBillingSetupFinished then runs or drops
 * the whole queue. Purchase updates report already acknowledged subscriptions through
 * PurchaseReporter and acknowledge the rest through a queued PurchaseConsumer. The activity field
 * is shared state: init and executeWhenReady set it, onCheckFinished clears it, and purchase
 * handling passes it on as the context.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.obsavel.maincomponent.app.VideoDownApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Google Play subscriptions: one shared client; each request is a BillingTask that runs once the
 * client is connected.
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    private static BillingManager instance;
    public static PurchaseCallback callback;

    public BillingClient billingClient;
    public Activity activity;
    public PurchaseListener purchaseListener;
    public int purchaseState;
    /**
     * Reconnection attempts since the last successful setup; onBillingSetupFinished resets it to
     * zero on OK.
     */
    public int retryCount;
    public List<String> skuIds = new ArrayList<>();
    /**
     * Keyed by sku id and read by getSkuDetails, which returns null for a sku whose details have
     * not been stored.
     */
    public final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    // tasks waiting for the connection, with their sku type
    private final List<Object[]> pendingTasks = new ArrayList<>();

    /**
     * run receives the sku type the task was queued with, so a task that is run later still knows
     * whether it is a subscription or an in-app request.
     */
    public interface BillingTask {
        void run(String skuType);
    }

    public interface PurchaseListener {
        void onPurchaseSuccess(String sku, String orderId, long purchaseTime, String purchaseToken);

        void onPurchaseFailed(String sku);
    }

    public interface PurchaseCallback {
        void onRestoreResult(String sku, boolean success);
    }

    public interface SkuDetailsListener {
        void onSkuDetailsLoaded(List<SkuDetails> list);
    }

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void initialize() {
        if (billingClient == null) {
            // The client is built on the application context, not an activity, so it outlives any
            // one screen; the billing library requires enablePendingPurchases before build.
            billingClient = BillingClient.newBuilder(VideoDownApplication.Companion.getAppContext())
                    .setListener(this).enablePendingPurchases().build();
        }
    }

    /**
     * Binds the billing to the dialog's activity and loads the subscription prices.
     */
    public void init(Activity activity) {
        this.activity = activity;
        initialize();
        // Arrays.asList gives a fixed-size list, so code that wants to add skus has to replace
        // skuIds rather than append to it.
        skuIds = Arrays.asList(SkuIds.weeklySku, SkuIds.monthlySku);
        // Price loading goes through the same queue as any other task, so before the connection is
        // ready it waits for setup.
        execute(activity, BillingClient.SkuType.SUBS, new SkuDetailsLoader(this, null));
    }

    public void executeWhenReady(Activity activity, String skuType, BillingTask task) {
        this.activity = activity;
        execute(activity, skuType, task);
    }

    public void execute(Context context, String skuType, BillingTask task) {
        initialize();
        if (billingClient.isReady()) {
            // When the client is ready, the task runs synchronously on the caller's thread, ahead
            // of nothing else.
            task.run(skuType);
            return;
        }
        pendingTasks.add(new Object[]{task, skuType});
        // Only the first waiting task starts a connection. For example, three calls before setup
        // give one startConnection and three tasks, which run in call order once setup reports OK.
        if (pendingTasks.size() == 1) {
            billingClient.startConnection(this);
        }
    }

    /**
     * The launch check is over: the splash screen is no longer held.
     */
    public void onCheckFinished(Activity activity) {
        // The binding is cleared only when the same activity asks, so a screen that called init
        // later keeps its binding.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuDetailsMap.get(sku);
    }

    /**
     * A failed step of a purchase (sku given) is reported to the purchase listener.
     */
    public void handleResult(BillingResult billingResult, String sku) {
        // Nothing is reported when the result is OK, when sku is null as onPurchasesUpdated passes
        // it, or when no listener is set.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK && sku != null && purchaseListener != null) {
            purchaseListener.onPurchaseFailed(sku);
        }
    }

    public static void querySkuDetails(BillingManager billing, List<String> skuList, String skuType, SkuDetailsListener listener) {
        // The sku list is copied into a new ArrayList before it is handed to the params builder;
        // the query then waits in the queue like any other task.
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(new ArrayList<>(skuList)).setType(skuType).build();
        billing.execute(billing.activity, skuType, new SkuDetailsQuery(billing, params, listener));
    }

    public static void acknowledgePurchase(BillingManager billing, Context context, Purchase purchase, String skuType) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // The acknowledge task is built with a PurchaseReporter for the same purchase, and it is
        // queued behind the connection like any other task.
        billing.execute(context, skuType, new PurchaseConsumer(billing, params, new PurchaseReporter(billing, purchase)));
    }

    @Override // BillingClientStateListener
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Copying and clearing before anything runs means that after a failed setup the queue is
        // empty, so the next execute starts a fresh connection.
        List<Object[]> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        // an unavailable store drops the waiting tasks
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            // Dropped tasks neither run nor report a failure to their callers.
            return;
        }
        retryCount = 0;
        for (Object[] task : tasks) {
            ((BillingTask) task[0]).run((String) task[1]);
        }
    }

    @Override // BillingClientStateListener
    public void onBillingServiceDisconnected() {
        // at most three reconnections
        if (retryCount < 3 && !pendingTasks.isEmpty()) {
            // Setup clears the queue, so a disconnect after a successful setup does not retry
            // here; the next execute finds the client not ready, queues its task and reconnects.
            retryCount++;
            billingClient.startConnection(this);
        }
    }

    @Override // PurchasesUpdatedListener
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            // A cancelled or failed purchase reaches handleResult with a null sku, so
            // purchaseListener is not told about it.
            handleResult(billingResult, null);
            return;
        }
        for (Purchase purchase : purchases) {
            // Only purchases in the PURCHASED state go on; pending and unspecified ones are
            // skipped in this update.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            if (purchase.isAcknowledged()) {
                // An already acknowledged purchase goes straight to the reporter with this
                // update's OK result, as if acknowledging had just succeeded.
                new PurchaseReporter(this, purchase).onAcknowledgePurchaseResponse(billingResult);
            } else {
                // An unacknowledged purchase is acknowledged as a subscription through the queue,
                // with the currently bound activity, possibly null, as the context.
                acknowledgePurchase(this, activity, purchase, BillingClient.SkuType.SUBS);
            }
        }
    }
}

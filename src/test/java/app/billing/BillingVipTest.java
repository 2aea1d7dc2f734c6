/*
 * Exercises the BillingManager singleton with either the real Play Billing client, which finds no
 * store under Robolectric, or a TestStoreClient placed in its billingClient field. Each test
 * either queues a task through executeWhenReady or feeds onPurchasesUpdated directly.
 * SingleSkuLauncher is the task for buying and PurchaseRestorer the task for restoring. The test
 * then idles the main looper so queued callbacks run. Last it checks what the store recorded, the
 * SKUs the PurchaseListener received and the VIP and ad-free flags. The restore at launch is
 * checked by starting SplashActivity with a prepared store.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.obsavel.maincomponent.app.VideoDownApplication;

import ads2.InterstitialAdManager;
import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity;
import app.vip.AdAvailabilityChecker;
import vip.VipSharePreference;

/**
 * Subscribing and restoring through BillingManager and its tasks; the restore at launch
 * through SplashActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class BillingVipTest {
    private Activity activity;
    private BillingManager billing;
    /**
     * These lists collect SKUs from the listener installed in setUp; JUnit makes a new test
     * instance per method, so they start empty each time.
     */
    private final List<String> failed = new ArrayList<>();
    private final List<String> succeeded = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // BillingManager is one shared instance, so its client, activity and cached SKU details
        // are cleared before this test's listener is installed.
        billing = BillingManager.getInstance();
        billing.billingClient = null;
        billing.activity = null;
        billing.skuDetailsMap.clear();
        billing.purchaseListener = new BillingManager.PurchaseListener() {
            @Override
            public void onPurchaseSuccess(String sku, String orderId, long purchaseTime, String purchaseToken) {
                succeeded.add(sku);
            }

            @Override
            public void onPurchaseFailed(String sku) {
                failed.add(sku);
            }
        };
    }

    @After
    public void tearDown() {
        // Clearing the listener and client keeps the singleton from calling into a finished test
        // instance or reusing its fake store.
        billing.billingClient = null;
        billing.purchaseListener = null;
        billing.activity = null;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unavailableStoreLaunchesNoFlowAndLeavesUserUnpaid() {
        // billingClient starts null here. Afterwards a client exists but is not ready, so no
        // purchase activity starts and neither VIP nor ad-free is set.
        billing.executeWhenReady(activity, BillingClient.SkuType.SUBS, new SingleSkuLauncher(billing, SkuIds.weeklySku));
        idle();

        // the real Play Billing client finds no store service here
        assertFalse(billing.billingClient.isReady());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(succeeded.isEmpty());
        assertFalse(VipSharePreference.isVip(activity));
        assertFalse(AdAvailabilityChecker.isAdFree(activity));
    }

    @Test
    public void chosenSkuStartsItsPurchaseFlow() {
        TestStoreClient store = new TestStoreClient();
        billing.billingClient = store;

        billing.executeWhenReady(activity, BillingClient.SkuType.SUBS, new SingleSkuLauncher(billing, SkuIds.monthlySku));
        idle();

        // Exactly one SKU was queried and one flow launched, both the monthly SKU chosen, and no
        // failure was reported.
        assertEquals(Collections.singletonList(SkuIds.monthlySku), store.queriedSkus);
        assertEquals(Collections.singletonList(SkuIds.monthlySku), store.launchedSkus);
        assertTrue(failed.isEmpty());
    }

    @Test
    public void launchFailureIsReportedAsFailedPurchaseOfThatSku() throws Exception {
        // Launching returns USER_CANCELED, which the manager must report through onPurchaseFailed
        // for that same SKU.
        billing.billingClient = new TestStoreClient() {
            @Override
            public com.android.billingclient.api.BillingResult launchBillingFlow(Activity a, com.android.billingclient.api.BillingFlowParams p) {
                return com.android.billingclient.api.BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build();
            }
        };

        billing.executeWhenReady(activity, BillingClient.SkuType.SUBS, new SingleSkuLauncher(billing, SkuIds.weeklySku));
        idle();

        assertEquals(Collections.singletonList(SkuIds.weeklySku), failed);
        assertTrue(succeeded.isEmpty());
    }

    @Test
    public void completedPurchaseIsAcknowledgedThenReportedAsSuccess() throws Exception {
        TestStoreClient store = new TestStoreClient();
        billing.billingClient = store;
        billing.activity = activity;

        // An unacknowledged purchase delivered with OK must be acknowledged by its token ("token-"
        // plus the SKU, as TestStoreClient.purchase builds it) and reported as a success.
        Purchase purchase = TestStoreClient.purchase(SkuIds.weeklySku, false);
        billing.onPurchasesUpdated(TestStoreClient.ok(), Collections.singletonList(purchase));

        assertEquals(Collections.singletonList("token-" + SkuIds.weeklySku), store.acknowledgedTokens);
        assertEquals(Collections.singletonList(SkuIds.weeklySku), succeeded);
    }

    @Test
    public void cancelledPurchaseReportsNoSuccess() {
        billing.billingClient = new TestStoreClient();
        // A USER_CANCELED result with a null purchase list must neither throw nor report a
        // success.
        billing.onPurchasesUpdated(com.android.billingclient.api.BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        assertTrue(succeeded.isEmpty());
    }

    @Test
    public void restoredSubscriptionAtLaunchMakesUserVipAndTurnsAdsOff() throws Exception {
        TestStoreClient store = new TestStoreClient();
        // The store already holds an acknowledged weekly purchase, which the restore started by
        // SplashActivity should find.
        store.purchases.add(TestStoreClient.purchase(SkuIds.weeklySku, true));
        billing.billingClient = store;

        // SplashActivity starts the restore with RemoveAdsCheckCallback
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();

        // After the restore the user is VIP and ad-free, the download-complete interstitial is
        // refused, and no inter_date has been stored.
        assertTrue(VipSharePreference.isVip(splash));
        assertTrue(AdAvailabilityChecker.isAdFree(splash));
        assertFalse(InterstitialAdManager.instance.showDownloadCompleteAd(splash));
        assertNull(splash.getSharedPreferences("video_download_info", 0).getString("inter_date", null));
    }

    @Test
    public void storeWithoutPurchaseRestoresNothing() {
        billing.billingClient = new TestStoreClient();
        List<Boolean> results = new ArrayList<>();

        // The callback records each result and saves it as the remove-ads state, so a false result
        // must leave the user not VIP.
        billing.executeWhenReady(activity, BillingClient.SkuType.SUBS, new PurchaseRestorer(billing, BillingClient.SkuType.SUBS, null,
                (sku, success) -> {
                    results.add(success);
                    AdAvailabilityChecker.saveRemoveAdsState(activity, success);
                }, activity));
        idle();

        // An empty store still calls back exactly once, with false.
        assertEquals(Collections.singletonList(false), results);
        assertFalse(VipSharePreference.isVip(activity));
    }

    @Test
    public void unacknowledgedRestoredPurchaseIsAcknowledgedNotRestored() throws Exception {
        TestStoreClient store = new TestStoreClient();
        // The restore finds a monthly purchase not yet acknowledged; it is acknowledged by its
        // token, but the callback is never called for it.
        store.purchases.add(TestStoreClient.purchase(SkuIds.monthlySku, false));
        billing.billingClient = store;
        List<String> restored = new ArrayList<>();

        billing.executeWhenReady(activity, BillingClient.SkuType.SUBS, new PurchaseRestorer(billing, BillingClient.SkuType.SUBS, null,
                (sku, success) -> restored.add(sku), activity));
        idle();

        assertEquals(Collections.singletonList("token-" + SkuIds.monthlySku), store.acknowledgedTokens);
        assertTrue(restored.isEmpty());
    }
}

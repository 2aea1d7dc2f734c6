/*
 * Lifecycle observer that also receives billing connection results, retry requests and purchase
 * updates. onRetry calls create() again only while retryCount is below 3.
 */
package com.obsavel.videoeditor.billing;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.Purchase;

import billing.BillingListener;
import billing.BillingResult;
import billing.PurchasesUpdatedListener;

import java.util.List;
import java.util.Objects;

public class BillingClientLifecycle implements LifecycleObserver, PurchasesUpdatedListener, BillingListener {
    /**
     * Number of retries requested through onRetry, compared against 3 there.
     */
    public int retryCount;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        throw new IllegalArgumentException("Please provide a valid Context.");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        throw null;
    }

    @Override // billing.BillingListener
    public void onResult(BillingResult result) {
        int responseCode = result.responseCode;
    }

    @Override // billing.BillingListener
    public void onRetry() {
        int i = this.retryCount;
        if (i < 3) {
            create();
            this.retryCount = i + 1;
        }
    }

    @Override // billing.PurchasesUpdatedListener
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        // A null result returns before any response code is read.
        if (result == null) {
            return;
        }
        int i = result.responseCode;
        if (i != 0) {
            throw null;
        } else if (i == 0) {
            Objects.requireNonNull(list);
            throw null;
        } else {
            throw null;
        }
    }
}

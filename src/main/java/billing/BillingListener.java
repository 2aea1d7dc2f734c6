/*
 * Callback contract: onResult receives a BillingResult, and onRetry signals that a retry was
 * requested.
 */
package billing;

import androidx.annotation.NonNull;

public interface BillingListener {
    void onResult(@NonNull BillingResult billingResult);

    void onRetry();
}

package app.billing.compat;

/**
 * Marker of the legacy billing adapters; it declares no callbacks.
 */
public interface BillingListener {
}

/*
 * Declares a BillingListener implementation that adds no members of its own.
 */
package app.billing.compat;

public class LegacyBillingAdapter implements BillingListener {

}

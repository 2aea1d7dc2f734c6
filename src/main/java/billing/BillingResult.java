/*
 * Mutable holder that pairs a numeric response code with a debug message.
 */
package billing;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;
}

/*
 * Pairs two untyped values, result and data. One constructor stores a BillingResult and a list;
 * the other stores a Context and a PurchasesUpdateHandler built from this object and the listener.
 */
package billing;

import android.content.Context;

import java.util.List;

public final class QueryResult {
    public final Object result;
    public final Object data;

    public QueryResult(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.data = context;
        this.result = new PurchasesUpdateHandler(this, purchasesUpdatedListener);
    }

    public QueryResult(BillingResult billingResult, List list) {
        this.data = list;
        this.result = billingResult;
    }
}

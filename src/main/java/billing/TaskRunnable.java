/*
 * Runnable that performs one of five actions, picked by taskType. For a BillingConnector it sets
 * the client's a to 0 and f to null, then posts BillingResponses.ERROR through a type-0
 * CallbackRunnable. A PurchaseListener gets ERROR with a null list, and a BillingReporter gets
 * ERROR through report. The other two types call g() on FirebaseMessaging when its g.b() is true,
 * or invoke a Kotlin Function0.
 */
package billing;

import com.android.billingclient.api.b_2;
import com.google.firebase.messaging.FirebaseMessaging;

import app.billing.PurchaseCallback;
import app.billing.PurchaseReporter;

import kotlin.jvm.functions.Function0;

public final class TaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;

    public TaskRunnable(BillingConnector billingConnector) {
        this.taskType = 0;
        this.target = billingConnector;
    }

    public TaskRunnable(BillingReporter reporter) {
        this.taskType = 2;
        this.target = reporter;
    }

    public TaskRunnable(PurchaseListener listener) {
        this.taskType = 1;
        this.target = listener;
    }

    public TaskRunnable(FirebaseMessaging firebaseMessaging) {
        this.taskType = 3;
        this.target = firebaseMessaging;
    }

    public TaskRunnable(Function0 function0) {
        this.taskType = 4;
        this.target = function0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any value other than 0 to 3 falls through to the Function0 branch, which only the type-4
        // constructor sets up.
        int i = this.taskType;
        if (i == 0) {
            BillingConnector connector = (BillingConnector) this.target;
            b_2 client = connector.billingClient;
            client.a = 0;
            client.f = null;
            BillingResult error = BillingResponses.ERROR;
            b_2.f(client, new CallbackRunnable(connector, error));
        } else if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    ((Function0) this.target).invoke();
                    return;
                } else if (((FirebaseMessaging) this.target).g.b()) {
                    ((FirebaseMessaging) this.target).g();
                    return;
                } else {
                    return;
                }
            }
            BillingReporter listener = (BillingReporter) this.target;
            BillingResult error2 = BillingResponses.ERROR;
            ((PurchaseReporter) listener).report(error2);
        } else {
            PurchaseListener listener2 = (PurchaseListener) this.target;
            BillingResult error3 = BillingResponses.ERROR;
            ((PurchaseCallback) listener2).onResult(error3, null);
        }
    }
}

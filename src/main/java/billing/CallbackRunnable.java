/*
 * Runnable that carries one deferred action, chosen by taskType: a connection result for a
 * BillingConnector's listener (0), a purchase-history result for its QueryTarget (1), a consume
 * failure for its reporter (2), cancelling an overdue Future (3), or delivering an event on an
 * event bus (4). target and payload hold the objects for each type, and run() casts them back to
 * match. For type 4 it is also an EventPoster: enqueue hands a PendingEvent to payload's a() and
 * submits this runnable to the bus's j. Each run then takes one event from payload's b() and gives
 * it to the bus's c().
 */
package billing;

import com.google.android.gms.internal.play_billing.zza;

import app.billing.PurchaseReporter;
import app.billing.QueryCallback;

import events.EventPoster;
import events.EventSubscription;
import events.PendingEvent;

import java.util.List;
import java.util.concurrent.Future;

public class CallbackRunnable implements Runnable, EventPoster {
    public final int taskType;
    /**
     * Receiver of the action; its type depends on taskType.
     */
    public final Object target;
    /**
     * Data for the action: a BillingResult, QueryResult, Exception, Future or event holder.
     */
    public final Object payload;

    public CallbackRunnable(BillingTask billingTask, QueryResult queryResult) {
        this.taskType = 1;
        this.target = billingTask;
        this.payload = queryResult;
    }

    public CallbackRunnable(BillingTask billingTask, Exception exc) {
        this.taskType = 2;
        this.target = billingTask;
        this.payload = exc;
    }

    /**
     * Event-bus poster (type 4); each poster gets its own fresh holder for pending events.
     */
    public CallbackRunnable(org.greenrobot.eventbus.a_2 eventBus) {
        this.taskType = 4;
        this.target = eventBus;
        this.payload = new org.greenrobot.eventbus.b_2();
    }

    /**
     * Timeout guard (type 3); the runnable may be null and runs only if the future had to be
     * cancelled.
     */
    public CallbackRunnable(Future future, Runnable runnable) {
        this.taskType = 3;
        this.payload = future;
        this.target = runnable;
    }

    @Override // events.EventPoster
    public void enqueue(EventSubscription subscription, Object event) {
        // Each enqueue pairs with one later run, which takes one event back; a run with nothing
        // pending throws.
        PendingEvent pendingEvent = PendingEvent.obtain(subscription, event);
        ((org.greenrobot.eventbus.b_2) this.payload).a(pendingEvent);
        ((org.greenrobot.eventbus.a_2) this.target).j.execute(this);
    }

    public CallbackRunnable(BillingConnector billingConnector, BillingResult billingResult) {
        this.taskType = 0;
        this.target = billingConnector;
        this.payload = billingResult;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.taskType) {
            case 0:
                // The listener is read under the connector's lock, and a null listener drops the
                // result without notice.
                synchronized (((BillingConnector) this.target).lock) {
                    Object obj = this.target;
                    if (((BillingConnector) obj).listener != null) {
                        ((BillingConnector) obj).listener.onResult((BillingResult) this.payload);
                    }
                }
                return;
            case 1:
                // The QueryTarget comes from the originating BillingTask's payload and is cast to
                // QueryCallback, so it must be one.
                QueryTarget queryTarget = (QueryTarget) ((BillingTask) this.target).payload;
                QueryResult queryResult = (QueryResult) this.payload;
                BillingResult billingResult = (BillingResult) queryResult.result;
                List list = (List) queryResult.data;
                ((QueryCallback) queryTarget).onResult(billingResult, list);
                return;
            case 2:
                String valueOf = String.valueOf((Exception) this.payload);
                StringBuilder sb = new StringBuilder(valueOf.length() + 32);
                sb.append("Error acknowledge purchase; ex: ");
                sb.append(valueOf);
                zza.zzb("BillingClient", sb.toString());
                BillingReporter reporter = (BillingReporter) ((BillingTask) this.target).extra;
                // Every consume exception is reported as SERVICE_DISCONNECTED, whatever its kind.
                BillingResult result = BillingResponses.SERVICE_DISCONNECTED;
                ((PurchaseReporter) reporter).report(result);
                return;
            case 3:
                // A future that is finished or cancelled completed in time, so nothing happens.
                if (((Future) this.payload).isDone() || ((Future) this.payload).isCancelled()) {
                    return;
                }
                ((Future) this.payload).cancel(true);
                zza.zzb("BillingClient", "Async task is taking too long, cancel it!");
                Runnable runnable = (Runnable) this.target;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            default:
                PendingEvent pendingEvent = ((org.greenrobot.eventbus.b_2) this.payload).b();
                if (pendingEvent != null) {
                    ((org.greenrobot.eventbus.a_2) this.target).c(pendingEvent);
                    return;
                }
                // Reached when a run executes without a matching enqueue.
                throw new IllegalStateException("No pending post available");
        }
    }
}

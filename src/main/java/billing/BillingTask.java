/*
 * Runs one of four billing requests as a Callable, chosen by the taskType that each constructor
 * fixes. The constructors store the request inputs in payload and extra, whose types differ by
 * task type, so call() casts them back by that same type. Task types 0 and 3 return whatever the
 * call on the client's f member returns. Types 1 and 2 return null and instead pass a
 * result-carrying runnable to the static b_2.f. Type 1 pages through purchase history, requesting
 * again as long as a non-empty continuation token comes back.
 */
package billing;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class BillingTask implements Callable {
    /**
     * Selects the branch in call(): 0, 1, 2 or 3, fixed by the constructor used; the default
     * branch is reached for 3.
     */
    public final int taskType;
    public final b_2 client;
    /**
     * First request input, typed by taskType: SkuDetails for 0 and 3, QueryTarget for 1,
     * ConsumeParams for 2.
     */
    public final Object payload;
    /**
     * Second request input, typed by taskType: String for 0 and 1, SkuState for 3, BillingReporter
     * for 2.
     */
    public final Object extra;

    public BillingTask(b_2 client, SkuDetails skuDetails, String str) {
        this.taskType = 0;
        this.client = client;
        this.payload = skuDetails;
        this.extra = str;
    }

    /**
     * Purchase-history query (type 1); str is the item type, and the callback later receives the
     * collected records through a type-1 CallbackRunnable.
     */
    public BillingTask(b_2 client, String str, QueryTarget queryCallback) {
        this.taskType = 1;
        this.client = client;
        this.extra = str;
        this.payload = queryCallback;
    }

    public BillingTask(b_2 client, SkuState skuState, SkuDetails skuDetails) {
        this.taskType = 3;
        this.client = client;
        this.extra = skuState;
        this.payload = skuDetails;
    }

    /**
     * Consume request (type 2); the reporter stays in extra so that the runnables built in call()
     * can reach it through this task.
     */
    public BillingTask(b_2 client, ConsumeParams consumeParams, BillingReporter consumeResponseListener) {
        this.taskType = 2;
        this.client = client;
        this.payload = consumeParams;
        this.extra = consumeResponseListener;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws RemoteException {
        switch (this.taskType) {
            case 0:
                {
                    b_2 billingClient = this.client;
                    return billingClient.f.zzc(3, billingClient.e.getPackageName(), ((SkuDetails) this.payload).a(), (String) this.extra, null);
                }
            case 1:
                {
                    b_2 billingClient = this.client;
                    String str = (String) this.extra;
                    String valueOf = String.valueOf(str);
                    zza.zza("BillingClient", valueOf.length() != 0 ? "Querying purchase history, item type: ".concat(valueOf) : new String("Querying purchase history, item type: "));
                    ArrayList arrayList = new ArrayList();
                    // The extra parameters are built once and reused for every page request.
                    Bundle extraParams = zza.zzh(billingClient.m, billingClient.s, billingClient.b);
                    // Continuation token: null on the first request, then taken from each
                    // response.
                    String str2 = null;
                    QueryResult queryResult;
                    // Labelled so that a JSON failure inside the inner record loop can leave both
                    // loops at once.
                    historyLoop:
                    while (true) {
                        // If client.k is false, no request is made and the loop ends at once with
                        // FEATURE_NOT_SUPPORTED.
                        if (billingClient.k) {
                            try {
                                Bundle historyBundle = billingClient.f.zzh(6, billingClient.e.getPackageName(), str, str2, extraParams);
                                BillingResult parsedResult = ResponseParser.parse(historyBundle, "BillingClient", "getPurchaseHistory()");
                                // The comparison is by identity with the shared OK instance, so
                                // success is only seen if ResponseParser returns that very object;
                                // any other result ends paging with no list, and records from
                                // earlier pages are dropped.
                                if (parsedResult != BillingResponses.OK) {
                                    queryResult = new QueryResult(parsedResult, null);
                                    break;
                                }
                                ArrayList<String> stringArrayList = historyBundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                                ArrayList<String> stringArrayList2 = historyBundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                                ArrayList<String> stringArrayList3 = historyBundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                                // The three lists are read in parallel by index, bounded by the
                                // data list's size, so the item and signature lists must be at
                                // least as long.
                                for (int i = 0; i < stringArrayList2.size(); i++) {
                                    String str3 = stringArrayList2.get(i);
                                    String str4 = stringArrayList3.get(i);
                                    String str5 = stringArrayList.get(i);
                                    String valueOf2 = String.valueOf(str5);
                                    zza.zza("BillingClient", valueOf2.length() != 0 ? "Purchase record found for sku : ".concat(valueOf2) : new String("Purchase record found for sku : "));
                                    try {
                                        PurchaseHistoryRecord record = new PurchaseHistoryRecord(str3, str4);
                                        // An empty token is only logged; the record is still
                                        // added.
                                        if (TextUtils.isEmpty(record.a())) {
                                            zza.zzb("BillingClient", "BUG: empty/null token!");
                                        }
                                        arrayList.add(record);
                                    } catch (JSONException e) {
                                        String valueOf3 = String.valueOf(e);
                                        StringBuilder sb = new StringBuilder(valueOf3.length() + 48);
                                        sb.append("Got an exception trying to decode the purchase: ");
                                        sb.append(valueOf3);
                                        zza.zzb("BillingClient", sb.toString());
                                        // One undecodable record fails the whole query with
                                        // PARSE_ERROR, and all records gathered so far are
                                        // discarded.
                                        queryResult = new QueryResult(BillingResponses.PARSE_ERROR, null);
                                        break historyLoop;
                                    }
                                }
                                // A non-empty token makes the loop request the next page with it;
                                // a null or empty token ends with OK and every record accumulated
                                // over all pages.
                                str2 = historyBundle.getString("INAPP_CONTINUATION_TOKEN");
                                String valueOf4 = String.valueOf(str2);
                                zza.zza("BillingClient", valueOf4.length() != 0 ? "Continuation token: ".concat(valueOf4) : new String("Continuation token: "));
                                if (TextUtils.isEmpty(str2)) {
                                    queryResult = new QueryResult(BillingResponses.OK, arrayList);
                                    break;
                                }
                            } catch (RemoteException e2) {
                                String valueOf5 = String.valueOf(e2);
                                StringBuilder sb2 = new StringBuilder(valueOf5.length() + 64);
                                sb2.append("Got exception trying to get purchase history: ");
                                sb2.append(valueOf5);
                                sb2.append("; try to reconnect");
                                zza.zzb("BillingClient", sb2.toString());
                                // A RemoteException on any page maps to SERVICE_DISCONNECTED with
                                // no records.
                                queryResult = new QueryResult(BillingResponses.SERVICE_DISCONNECTED, null);
                                break;
                            }
                        } else {
                            zza.zzb("BillingClient", "getPurchaseHistory is not supported on current device");
                            queryResult = new QueryResult(BillingResponses.FEATURE_NOT_SUPPORTED, null);
                            break;
                        }
                    }
                    // The outcome goes into a type-1 CallbackRunnable, which later passes it to
                    // the QueryTarget held in payload; call() itself returns null.
                    b_2.f(this.client, new CallbackRunnable(this, queryResult));
                    return null;
                }
            case 2:
                {
                    Bundle consumeBundle;
                    // Any exception from the consume call, not only RemoteException, becomes a
                    // type-2 CallbackRunnable, which reports SERVICE_DISCONNECTED.
                    try {
                        consumeBundle = this.client.f.zzn(9, this.client.e.getPackageName(), ((ConsumeParams) this.payload).purchaseToken, zza.zzk((ConsumeParams) this.payload, this.client.b));
                    } catch (Exception e) {
                        b_2.f(this.client, new CallbackRunnable(this, e));
                        return null;
                    }
                    // On success, the response code and debug message read from the Bundle are
                    // passed on through AcknowledgeResultRunnable.
                    int responseCode = zza.zzd(consumeBundle, "BillingClient");
                    String debugMessage = zza.zze(consumeBundle, "BillingClient");
                    b_2.f(this.client, new AcknowledgeResultRunnable(this, responseCode, debugMessage));
                    return null;
                }
            default:
                {
                    b_2 billingClient = this.client;
                    // Type 3 wraps the SKU from SkuState in a one-element list and passes the type
                    // string "subs" along with the SKU details' a() value.
                    return billingClient.f.zzf(5, billingClient.e.getPackageName(), Arrays.asList(((SkuState) this.extra).sku), ((SkuDetails) this.payload).a(), "subs", null);
                }
        }
    }
}

package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.g_2;
import com.google.android.gms.internal.play_billing.zza;

import billing.BillingCallable;
import billing.ListenerHolder;
import billing.ResponseCodes;
import billing.SkuState;
import billing.BillingResult;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyFlowLauncher implements BillingManager.BillingTask {
    public final BillingManager billing;
    public final SkuDetails details;

    public BuyFlowLauncher(BillingManager billing, SkuDetails details) {
        this.billing = billing;
        this.details = details;
    }

    @Override // app.billing.BillingManager.BillingTask
    public void run(String s) {
        billing.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingResult billingResult;
                SkuDetails skuDetails = details;
                ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                skuDetailsList.add(skuDetails);
                if (skuDetailsList.isEmpty()) {
                    throw new IllegalArgumentException("SkuDetails must be provided.");
                }
                int size = skuDetailsList.size();
                for (int i = 0; i < size; i++) {
                    if (skuDetailsList.get(i) == null) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                }
                if (skuDetailsList.size() > 1) {
                    SkuDetails firstSku = skuDetailsList.get(0);
                    String firstType = firstSku.b();
                    int typeCheckSize = skuDetailsList.size();
                    for (int i = 0; i < typeCheckSize; i++) {
                        SkuDetails other = skuDetailsList.get(i);
                        if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs") && !firstType.equals(other.b())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    String firstPackage = firstSku.c();
                    int packageCheckSize = skuDetailsList.size();
                    for (int i = 0; i < packageCheckSize; i++) {
                        SkuDetails other = skuDetailsList.get(i);
                        if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs") && !firstPackage.equals(other.c())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
                SkuState flowParams = new SkuState();
                flowParams.ready = !skuDetailsList.get(0).c().isEmpty();
                flowParams.skuType = null;
                flowParams.title = null;
                flowParams.sku = null;
                flowParams.price = null;
                flowParams.status = 0;
                flowParams.skuDetails = skuDetailsList;
                flowParams.finished = false;
                BillingManager manager = BuyFlowLauncher.this.billing;
                a_2 client = manager.billingClient;
                Activity activity = manager.activity;
                b_2 clientImpl = (b_2) client;
                if (!clientImpl.b()) {
                    billingResult = ResponseCodes.SERVICE_DISCONNECTED;
                    ((ListenerHolder) clientImpl.d_4.b).listener.onPurchasesUpdated(billingResult, null);
                } else {
                    ArrayList selectedDetails = new ArrayList();
                    selectedDetails.addAll(flowParams.skuDetails);
                    SkuDetails firstDetails = (SkuDetails) selectedDetails.get(0);
                    String skuType = firstDetails.b();
                    if (skuType.equals("subs") && !clientImpl.h) {
                        zza.zzb("BillingClient", "Current client doesn't support subscriptions.");
                        billingResult = ResponseCodes.SUBSCRIPTIONS_NOT_SUPPORTED;
                        ((ListenerHolder) clientImpl.d_4.b).listener.onPurchasesUpdated(billingResult, null);
                    } else {
                        String flowSku = flowParams.sku;
                        if (flowSku != null && !clientImpl.i) {
                            zza.zzb("BillingClient", "Current client doesn't support subscriptions update.");
                            billingResult = ResponseCodes.SUBSCRIPTION_UPDATE_NOT_SUPPORTED;
                            ((ListenerHolder) clientImpl.d_4.b).listener.onPurchasesUpdated(billingResult, null);
                        } else if ((flowParams.finished || flowParams.skuType != null || flowParams.title != null
                                || flowParams.status != 0 || flowParams.ready) && !clientImpl.k) {
                            zza.zzb("BillingClient", "Current client doesn't support extra params for buy intent.");
                            billingResult = ResponseCodes.EXTRA_PARAMS_NOT_SUPPORTED;
                            ((ListenerHolder) clientImpl.d_4.b).listener.onPurchasesUpdated(billingResult, null);
                        } else if (selectedDetails.size() > 1 && !clientImpl.r) {
                            zza.zzb("BillingClient", "Current client doesn't support multi-item purchases.");
                            billingResult = ResponseCodes.MULTI_ITEM_NOT_SUPPORTED;
                            ((ListenerHolder) clientImpl.d_4.b).listener.onPurchasesUpdated(billingResult, null);
                        } else {
                            String skuNames = "";
                            for (int i = 0; i < selectedDetails.size(); i++) {
                                String previous = String.valueOf(skuNames);
                                String next = String.valueOf(selectedDetails.get(i));
                                StringBuilder sb = new StringBuilder(previous.length() + next.length());
                                sb.append(previous);
                                sb.append(next);
                                skuNames = sb.toString();
                                if (i < selectedDetails.size() - 1) {
                                    skuNames = String.valueOf(skuNames).concat(", ");
                                }
                            }
                            String intro = String.valueOf(skuNames).length() != 0 ? "Constructing buy intent for ".concat(skuNames) : new String("Constructing buy intent for ");
                            StringBuilder logBuilder = new StringBuilder(intro.length() + 18 + skuType.length());
                            logBuilder.append(intro);
                            logBuilder.append(", item type: ");
                            logBuilder.append(skuType);
                            zza.zza("BillingClient", logBuilder.toString());
                            launch:
                            {
                                Future future;
                                if (clientImpl.k) {
                                    Bundle extras = zza.zzg(flowParams, clientImpl.m, clientImpl.s, clientImpl.b);
                                    ArrayList<String> detailsTokens = new ArrayList<>();
                                    ArrayList<String> offerIdTokens = new ArrayList<>();
                                    ArrayList<String> offerIds = new ArrayList<>();
                                    ArrayList<Integer> offerTypes = new ArrayList<>();
                                    int count = selectedDetails.size();
                                    boolean hasOfferIdToken = false;
                                    boolean hasOfferId = false;
                                    boolean hasOfferType = false;
                                    for (int i = 0; i < count; i++) {
                                        SkuDetails item = (SkuDetails) selectedDetails.get(i);
                                        if (!item.b.optString("skuDetailsToken").isEmpty()) {
                                            detailsTokens.add(item.b.optString("skuDetailsToken"));
                                        }
                                        String itemJson = item.a;
                                        String offerIdToken = "";
                                        try {
                                            offerIdToken = new JSONObject(itemJson).optString("offer_id_token");
                                        } catch (JSONException e) {
                                        }
                                        String offerId = item.b.optString("offer_id");
                                        int offerType = item.b.optInt("offer_type");
                                        offerIdTokens.add(offerIdToken);
                                        hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                        offerIds.add(offerId);
                                        hasOfferId |= !TextUtils.isEmpty(offerId);
                                        offerTypes.add(Integer.valueOf(offerType));
                                        hasOfferType |= offerType != 0;
                                    }
                                    if (!detailsTokens.isEmpty()) {
                                        extras.putStringArrayList("skuDetailsTokens", detailsTokens);
                                    }
                                    if (hasOfferIdToken) {
                                        if (!clientImpl.p) {
                                            billingResult = ResponseCodes.OFFER_ID_TOKEN_NOT_SUPPORTED;
                                            ((ListenerHolder) clientImpl.d_4.b).listener.onPurchasesUpdated(billingResult, null);
                                            break launch;
                                        }
                                        extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                    }
                                    if (hasOfferId) {
                                        extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                    }
                                    if (hasOfferType) {
                                        extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                    }
                                    boolean hasPackageName = !TextUtils.isEmpty(firstDetails.c());
                                    if (hasPackageName) {
                                        extras.putString("skuPackageName", firstDetails.c());
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        extras.putString("accountName", null);
                                    }
                                    if (selectedDetails.size() > 1) {
                                        ArrayList<String> additionalSkus = new ArrayList<>(selectedDetails.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(selectedDetails.size() - 1);
                                        for (int i = 1; i < selectedDetails.size(); i++) {
                                            additionalSkus.add(((SkuDetails) selectedDetails.get(i)).a());
                                            additionalSkuTypes.add(((SkuDetails) selectedDetails.get(i)).b());
                                        }
                                        extras.putStringArrayList("additionalSkus", additionalSkus);
                                        extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                    if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                        String stringExtra = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                        extras.putString("proxyPackage", stringExtra);
                                        try {
                                            extras.putString("proxyPackageVersion", clientImpl.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            extras.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    int apiVersion = clientImpl.q && hasPackageName ? 15 : clientImpl.m ? 9 : flowParams.finished ? 7 : 6;
                                    future = clientImpl.h(new g_2(clientImpl, apiVersion, firstDetails, skuType, flowParams, extras), 5000L, null);
                                } else {
                                    future = flowSku != null ? clientImpl.h(new BillingCallable(clientImpl, flowParams, firstDetails), 5000L, null)
                                            : clientImpl.h(new BillingCallable(clientImpl, firstDetails, skuType), 5000L, null);
                                }
                                try {
                                    Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = zza.zzd(bundle, "BillingClient");
                                    String debugMessage = zza.zze(bundle, "BillingClient");
                                    if (responseCode != 0) {
                                        StringBuilder errorBuilder = new StringBuilder(52);
                                        errorBuilder.append("Unable to buy item, Error response code: ");
                                        errorBuilder.append(responseCode);
                                        zza.zzb("BillingClient", errorBuilder.toString());
                                        billingResult = new BillingResult();
                                        billingResult.responseCode = responseCode;
                                        billingResult.debugMessage = debugMessage;
                                        clientImpl.g(billingResult);
                                        break launch;
                                    }
                                    Intent intent = new Intent(activity, (Class<?>) ProxyBillingActivity.class);
                                    intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                                    activity.startActivity(intent);
                                } catch (TimeoutException | CancellationException e) {
                                    int length = String.valueOf(skuNames).length();
                                    StringBuilder timeoutBuilder = new StringBuilder(length + 68);
                                    timeoutBuilder.append("Time out while launching billing flow: ; for sku: ");
                                    timeoutBuilder.append(skuNames);
                                    timeoutBuilder.append("; try to reconnect");
                                    zza.zzb("BillingClient", timeoutBuilder.toString());
                                    billingResult = ResponseCodes.TIMEOUT;
                                    ((ListenerHolder) clientImpl.d_4.b).listener.onPurchasesUpdated(billingResult, null);
                                    break launch;
                                } catch (Exception e) {
                                    int length = String.valueOf(skuNames).length();
                                    StringBuilder exceptionBuilder = new StringBuilder(length + 69);
                                    exceptionBuilder.append("Exception while launching billing flow: ; for sku: ");
                                    exceptionBuilder.append(skuNames);
                                    exceptionBuilder.append("; try to reconnect");
                                    zza.zzb("BillingClient", exceptionBuilder.toString());
                                    billingResult = ResponseCodes.SERVICE_DISCONNECTED;
                                    ((ListenerHolder) clientImpl.d_4.b).listener.onPurchasesUpdated(billingResult, null);
                                    break launch;
                                }
                                billingResult = ResponseCodes.OK;
                            }
                        }
                    }
                }
                BuyFlowLauncher.this.billing.handleResult(billingResult, BuyFlowLauncher.this.details.a());
            }
        });
    }
}

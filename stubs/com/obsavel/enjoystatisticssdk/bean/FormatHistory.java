/*
 * Stand-in for the maker's statistics SDK (com.obsavel.enjoystatisticssdk), which no registry serves.
 * Called members only. It reports nothing anywhere; calls are accepted and dropped.
 */
package com.obsavel.enjoystatisticssdk.bean;

public class FormatHistory {
    public final String sku;
    public final String purchaseToken;
    public final long purchaseTime;
    public final String orderId;

    public FormatHistory(String sku, String purchaseToken, long purchaseTime, String orderId) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.orderId = orderId;
    }
}

/*
 * Stand-in for the maker's statistics SDK (com.obsavel.enjoystatisticssdk), which no registry serves.
 * Called members only. It reports nothing anywhere; calls are accepted and dropped.
 */
package com.obsavel.enjoystatisticssdk;

import android.content.Context;

import com.obsavel.enjoystatisticssdk.bean.FormatHistory;

import java.util.List;

public final class EnjoyStaInternal {
    private static final EnjoyStaInternal INSTANCE = new EnjoyStaInternal();

    private EnjoyStaInternal() {
    }

    public static EnjoyStaInternal getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void init(Context context, int appType) {
    }

    public void setRequestChannel(String channel) {
    }

    public void eventReportActiveDevice() {
    }

    public void eventRegisterDevice(String extra) {
    }

    public void eventReportNormal(String event) {
    }

    public void eventReportPurchase(String orderId, String sku, long purchaseTime, String purchaseToken) {
    }

    public void eventReportPurchaseHistory(List<FormatHistory> histories, String sku, boolean restore) {
    }
}

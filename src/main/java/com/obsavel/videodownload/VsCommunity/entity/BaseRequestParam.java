package com.obsavel.videodownload.VsCommunity.entity;

/**
 * Fields every community request carries. The whole object is sent as JSON, so the field names
 * are the ones the server reads.
 */
public class BaseRequestParam {
    private String actionId;
    private String requestId;
    private int param_type;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getParam_type() {
        return param_type;
    }

    public void setParam_type(int param_type) {
        this.param_type = param_type;
    }
}

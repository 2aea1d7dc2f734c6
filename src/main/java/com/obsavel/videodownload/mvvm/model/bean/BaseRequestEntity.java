/*
 * Carries the fields shared by requests: device and install identifiers, language, package name,
 * version code and name, a request id and a channel string, each with a getter and setter. The
 * class is not final, so other request types can extend it and inherit these fields.
 */
package com.obsavel.videodownload.mvvm.model.bean;

public class BaseRequestEntity {
    /**
     * Only actionId is private; every other field is public and can be written directly, so the
     * setters are not the only way these values change.
     */
    private String actionId;

    public String imei;

    public String lang;

    public String pkgName;

    public String requestId;

    public String umengChannel;

    public String uuId;

    /**
     * Until set, versionCode is 0 and every string field is null; nothing here fills in defaults
     * or checks values.
     */
    public int versionCode;

    public String versionName;

    public String getActionId() {
        return this.actionId;
    }

    public String getImei() {
        return this.imei;
    }

    public String getLang() {
        return this.lang;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getUmengChannel() {
        return this.umengChannel;
    }

    public String getUuId() {
        return this.uuId;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUmengChannel(String umengChannel) {
        this.umengChannel = umengChannel;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}

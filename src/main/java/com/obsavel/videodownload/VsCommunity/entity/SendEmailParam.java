/*
 * Setter-only request body; with no getters, its values leave only when the whole object is
 * serialized along with the inherited base fields.
 */
package com.obsavel.videodownload.VsCommunity.entity;

/**
 * Request for "/downloader/sendMail.html": mails the stored PIN to the stored address.
 */
public class SendEmailParam extends BaseRequestParam {
    /**
     * Field names double as JSON keys, so renaming any of these changes what the server receives.
     */
    private String email;
    private String password;
    private String uuId;
    private String pkgName;
    private String channelName;
    private String lang;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}

/*
 * Holds one account's numeric id, a cookie string and a User, and defines identity by the id alone
 * so that collections of accounts treat beans with the same id as one.
 */
package com.obsavel.videodownload.mvvm.model.bean;

public final class AccountBean {
    private long userId;

    private String cookieString = "";
    private User user;

    public final long getUserId() {
        return userId;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final String getCookieString() {
        return this.cookieString;
    }

    public final void setCookieString(String cookieString) {
        this.cookieString = cookieString;
    }

    public final User getUser() {
        return this.user;
    }

    public final void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "AccountBean(userId=" + this.userId + ", cookieString='" + this.cookieString + "', user=" + this.user + ')';
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AccountBean)) {
            return false;
        }
        // Only userId is compared; cookieString and user are ignored, so two beans for the same id
        // with different cookies are equal.
        if (this.userId == ((AccountBean) obj).userId) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        long userId = this.userId;
        // Folds the high and low 32 bits together, the same result as Long.hashCode; for userId
        // 2^32 + 2 this gives 1 ^ 2 = 3, and equal ids always hash alike.
        return (int) (userId ^ (userId >>> 32));
    }
}

/*
 * Wraps one set of AccountBean entries, where AccountBean equality means one entry per userId.
 */
package com.obsavel.videodownload.mvvm.model.bean;

import java.util.Set;

public final class AllAccountBean {
    /**
     * Null until setAccountBeanSet is called.
     */
    private Set<AccountBean> accountBeanSet;

    public final Set<AccountBean> getAccountBeanSet() {
        return this.accountBeanSet;
    }

    public final void setAccountBeanSet(Set<AccountBean> accountBeanSet) {
        this.accountBeanSet = accountBeanSet;
    }

    @Override
    public String toString() {
        return "AllAccountBean(accountBeanSet=" + this.accountBeanSet + ')';
    }
}

/*
 * Carries one company account: its id, the holder name, the bank name and the account string, with
 * plain getters and setters and no checks.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class CompanyAccountBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as a String, so leading zeros and separators in the account stay as given.
     */
    private String account;
    private String bankName;
    private long id;
    private String name;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Holds one bank card entry: account, logo and bank name as text, an id, an amount and a state.
 * Nothing is masked, parsed or checked here.
 */
package com.melrotra.ebs.bean.pay;

import com.melrotra.ebs.base.BaseBean;

public class BankCardsResultDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String bankAccount;
    private String bankLogo;
    private String bankName;
    private long id;
    /**
     * The amount is kept as a String rather than a number, so callers must parse it before doing
     * arithmetic.
     */
    private String money;
    /**
     * Primitive int defaulting to 0 when unset; no values are defined here.
     */
    private int state;

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

/*
 * Data holder extending BaseBean with four BigDecimal fields and one String array. Each field has
 * a plain getter and setter with no checks, copying or defaults, so unset fields read as null and
 * every caller shares the same array reference.
 */
package com.melrotra.ebs.attachloan;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

public class AlPerfectInfo extends BaseBean {

    private BigDecimal annualInterest;
    private BigDecimal feeRate;
    private BigDecimal maxAmount;
    /**
     * The C-style array declaration is equivalent to String[] list.
     */
    private String list[];
    private BigDecimal dayInterest;

    public BigDecimal getAnnualInterest() {
        return annualInterest;
    }

    public void setAnnualInterest(BigDecimal annualInterest) {
        this.annualInterest = annualInterest;
    }

    public BigDecimal getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(BigDecimal feeRate) {
        this.feeRate = feeRate;
    }

    public BigDecimal getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(BigDecimal maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String[] getList() {
        return list;
    }

    public void setList(String[] list) {
        this.list = list;
    }

    public BigDecimal getDayInterest() {
        return dayInterest;
    }

    public void setDayInterest(BigDecimal dayInterest) {
        this.dayInterest = dayInterest;
    }
}

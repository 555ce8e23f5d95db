/*
 * Mutable holder, extending ResponseBaseDataBean and marked Serializable, for one record: a deal
 * number, income/expenditure and type strings, three BigDecimal amounts, member and order ids, a
 * creation time in two forms, a count and a footer flag. Every accessor simply reads or writes its
 * own field, and no value is computed from another.
 */
package com.melrotra.ebs.bean.integral;

import com.melrotra.ebs.bean.ResponseBaseDataBean;

import java.io.Serializable;
import java.math.BigDecimal;

public class IntegralBean extends ResponseBaseDataBean implements Serializable{

    private String dealNumber;
    private String incomeExpenditure;
    private String integralType;
    /**
     * BigDecimal.equals also compares scale, so 10 and 10.00 are unequal under equals but equal
     * under compareTo; nothing here keeps the three amounts consistent with one another.
     */
    private BigDecimal incomeIntegral;
    private BigDecimal expenditureIntegral;
    private BigDecimal currentIntegral;
    /**
     * The ids, the time and the count are boxed Longs that start null; unboxing one into a long
     * before it is set throws NullPointerException.
     */
    private Long memberId;
    private Long orderId;
    /**
     * crtTime and crtTimeString are set separately and nothing keeps them consistent, so setting
     * one leaves the other as it was.
     */
    private Long crtTime;
    private String crtTimeString;

    private Long count;

    /**
     * Primitive flag that reads false until setFooter(true) is called.
     */
    private boolean footer;

    public String getDealNumber() {
        return dealNumber;
    }

    public void setDealNumber(String dealNumber) {
        this.dealNumber = dealNumber;
    }

    public String getIncomeExpenditure() {
        return incomeExpenditure;
    }

    public void setIncomeExpenditure(String incomeExpenditure) {
        this.incomeExpenditure = incomeExpenditure;
    }

    public String getIntegralType() {
        return integralType;
    }

    public void setIntegralType(String integralType) {
        this.integralType = integralType;
    }

    public BigDecimal getIncomeIntegral() {
        return incomeIntegral;
    }

    public void setIncomeIntegral(BigDecimal incomeIntegral) {
        this.incomeIntegral = incomeIntegral;
    }

    public BigDecimal getExpenditureIntegral() {
        return expenditureIntegral;
    }

    public void setExpenditureIntegral(BigDecimal expenditureIntegral) {
        this.expenditureIntegral = expenditureIntegral;
    }

    public BigDecimal getCurrentIntegral() {
        return currentIntegral;
    }

    public void setCurrentIntegral(BigDecimal currentIntegral) {
        this.currentIntegral = currentIntegral;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(Long crtTime) {
        this.crtTime = crtTime;
    }

    public String getCrtTimeString() {
        return crtTimeString;
    }

    public void setCrtTimeString(String crtTimeString) {
        this.crtTimeString = crtTimeString;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public boolean isFooter() {
        return footer;
    }

    public void setFooter(boolean footer) {
        this.footer = footer;
    }
}

/*
 * Holds the bounds of a loan calculation: the highest and lowest suggested loan ratios in percent,
 * the highest and lowest loan amounts in yuan, and the deposits that can and cannot be deducted.
 * No field is derived from another here.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

/**
 * describe:资金贷款计算
 */
public class CaloanBean extends BaseBean {
    private BigDecimal maxLoanRate; // 建议最高贷款比例，单位：%
    private BigDecimal maxDeposit;  // 累计可抵扣的保证金，单位：元
    private BigDecimal maxPrice;    // 最高贷款额度，单位：元
    private BigDecimal minDeposit;  // 累计不可抵扣的保证金，单位：元
    private BigDecimal minLoanRate; // 建议最低贷款比例（首付比例），单位：%
    private BigDecimal minPrice;    // 最少贷款额度，单位：元

    /**
     * The four yuan amounts start at BigDecimal.ZERO, so reading them before any setter gives zero
     * rather than null. The two ratio fields get no default and stay null until set.
     */
    public CaloanBean() {
        this.maxDeposit = BigDecimal.ZERO;
        this.maxPrice = BigDecimal.ZERO;
        this.minDeposit = BigDecimal.ZERO;
        this.minPrice = BigDecimal.ZERO;
    }

    /**
     * Returns null until setMaxLoanRate is called, because the constructor leaves this field
     * unset.
     */
    public BigDecimal getMaxLoanRate() {
        return maxLoanRate;
    }

    public void setMaxLoanRate(BigDecimal maxLoanRate) {
        this.maxLoanRate = maxLoanRate;
    }

    public BigDecimal getMaxDeposit() {
        return maxDeposit;
    }

    public void setMaxDeposit(BigDecimal maxDeposit) {
        this.maxDeposit = maxDeposit;
    }

    public BigDecimal getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(BigDecimal maxPrice) {
        this.maxPrice = maxPrice;
    }

    public BigDecimal getMinDeposit() {
        return minDeposit;
    }

    public void setMinDeposit(BigDecimal minDeposit) {
        this.minDeposit = minDeposit;
    }

    public BigDecimal getMinLoanRate() {
        return minLoanRate;
    }

    public void setMinLoanRate(BigDecimal minLoanRate) {
        this.minLoanRate = minLoanRate;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }
}

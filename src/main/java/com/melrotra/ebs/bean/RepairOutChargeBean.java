/*
 * Carries the charge for sending a vehicle out on a repair: distance, unit price and total price,
 * each with a plain getter and setter.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

/**
 * 
 * 出车收费对象
 *
 */
public class RepairOutChargeBean extends BaseBean {

    private static final long serialVersionUID = 1L;
    /**
     * A primitive double, unlike the two BigDecimal prices, so it reads 0.0 when unset.
     */
    private double goOutKm;
    private BigDecimal unitPrice;
    /**
     * The total is stored as given. Nothing here computes or checks it against goOutKm times
     * unitPrice.
     */
    private BigDecimal goOutTotalPrice;

    public double getGoOutKm() {
        return goOutKm;
    }

    public void setGoOutKm(double goOutKm) {
        this.goOutKm = goOutKm;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getGoOutTotalPrice() {
        return goOutTotalPrice;
    }

    public void setGoOutTotalPrice(BigDecimal goOutTotalPrice) {
        this.goOutTotalPrice = goOutTotalPrice;
    }

}

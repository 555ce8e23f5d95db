/*
 * Carries one repair order row from the repair order list response. The list screens read from it
 * the order id, creation time, licence plate and amounts, and the detail screen reads driverId
 * when it builds its request bean. The driver total and order total are taken from the first row
 * only when a screen shows its summary.
 */
package com.melrotra.ebs.driver;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

public class RepairOrderDetailBean extends BaseBean{
    private Long orderId;
    private BigDecimal driverOrderAmount;
    private BigDecimal driverOrderAmountTotal;
    private Long crtTime;
    private BigDecimal orderPrice;
    private String licensePlateNum;
    /**
     * Defaults to zero instead of null, so a row without this amount reads as 0 where it is added
     * or shown.
     */
    private BigDecimal orderAmount = BigDecimal.ZERO;
    private Long nowTime;
    private BigDecimal orderAmountTotal;
    /**
     * A primitive, so a missing value reads as 0 instead of null.
     */
    private long driverId;

    public BigDecimal getDriverOrderAmount() {
        return driverOrderAmount;
    }

    public void setDriverOrderAmount(BigDecimal driverOrderAmount) {
        this.driverOrderAmount = driverOrderAmount;
    }

    public BigDecimal getDriverOrderAmountTotal() {
        return driverOrderAmountTotal;
    }

    public void setDriverOrderAmountTotal(BigDecimal driverOrderAmountTotal) {
        this.driverOrderAmountTotal = driverOrderAmountTotal;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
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


    public String getLicensePlateNum() {
        return licensePlateNum;
    }


    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }


    public BigDecimal getOrderAmount() {
        return orderAmount;
    }


    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public Long getNowTime() {
        return nowTime;
    }

    public void setNowTime(Long nowTime) {
        this.nowTime = nowTime;
    }

    public BigDecimal getOrderAmountTotal() {
        return orderAmountTotal;
    }

    public void setOrderAmountTotal(BigDecimal orderAmountTotal) {
        this.orderAmountTotal = orderAmountTotal;
    }

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }
}

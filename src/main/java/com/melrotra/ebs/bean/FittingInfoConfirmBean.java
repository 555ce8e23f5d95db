/*
 * Holds a fitting confirmation's data: the base parameters as a nested FittingBaseInfoBean, store
 * name and address, delivery time, stock, and the BigDecimal price, deposit, integral and
 * maxIntegral. Each is a plain field with a getter and setter.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;

public class FittingInfoConfirmBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * The nested FittingBaseInfoBean is stored and returned as the same object, so changing it
     * through getBaseParams changes this bean too. It is null until set.
     */
    private FittingBaseInfoBean baseParams;
    private String deliveryTime;
    /**
     * All four BigDecimal amounts stay null until set while stock reads 0, so an empty
     * confirmation has null money values but a stock of 0.
     */
    private BigDecimal deposit;
    private BigDecimal integral;
    private BigDecimal maxIntegral;
    private BigDecimal price;
    private int stock;
    private String storeAddress;
    private String storeName;

    public FittingBaseInfoBean getBaseParams() {
        return baseParams;
    }

    public void setBaseParams(FittingBaseInfoBean baseParams) {
        this.baseParams = baseParams;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public BigDecimal getIntegral() {
        return integral;
    }

    public void setIntegral(BigDecimal integral) {
        this.integral = integral;
    }

    public BigDecimal getMaxIntegral() {
        return maxIntegral;
    }

    public void setMaxIntegral(BigDecimal maxIntegral) {
        this.maxIntegral = maxIntegral;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}

/*
 * Carries one store's details as plain fields: text contact data, an id, a distance and several
 * BigDecimal amounts. Nothing is computed or validated, and every getter returns exactly what its
 * setter last stored.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;

public class RepairStoreResultAppDtos extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String address;
    /**
     * The BigDecimal amounts here and below stay null until set, unlike the primitive fields,
     * which default to zero.
     */
    private BigDecimal deposit;
    /**
     * Primitive double, so an unset distance reads as 0.0 and cannot be told apart from a real
     * zero.
     */
    private double distance;
    private BigDecimal goOutDeposit;
    private BigDecimal payDepositTotal;
    private String phone;
    /**
     * Primitive long defaulting to 0; no value marks a store id as absent.
     */
    private long storeId;
    private String storeName;
    /**
     * Stored as given and not derived from deposit or any other field here.
     */
    private BigDecimal totalPrice;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public BigDecimal getGoOutDeposit() {
        return goOutDeposit;
    }

    public void setGoOutDeposit(BigDecimal goOutDeposit) {
        this.goOutDeposit = goOutDeposit;
    }

    public BigDecimal getPayDepositTotal() {
        return payDepositTotal;
    }

    public void setPayDepositTotal(BigDecimal payDepositTotal) {
        this.payDepositTotal = payDepositTotal;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }
}

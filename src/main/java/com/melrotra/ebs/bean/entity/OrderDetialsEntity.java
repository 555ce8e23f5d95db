/*
 * Holds the details of one order: its id, state, order time and automatic receipt time, the amount
 * and deposit already paid, the list of payments made, a refund phone, and the store's name and
 * address. All members are plain fields with getters and setters.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.PayWayBean;
import java.math.BigDecimal;
import java.util.List;

public class OrderDetialsEntity extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so it is null when absent; unboxing it into a long, as in long t =
     * getAutoReceiveTime(), throws NullPointerException in that case, and ordersTime behaves the
     * same way.
     */
    private Long autoReceiveTime;
    /**
     * Exact decimal amounts that stay null until set, so callers must check for null before adding
     * or formatting them.
     */
    private BigDecimal hasPayAmount;
    private BigDecimal hasPayDeposit;
    private String orderId;
    private List<PayWayBean> orderPaymentDto;
    /**
     * A primitive int, so an order whose state was never set reads 0.
     */
    private int orderState;
    private Long ordersTime;
    private String refundPhone;
    private String storeAddress;
    private String storeName;

    public Long getAutoReceiveTime() {
        return autoReceiveTime;
    }

    public void setAutoReceiveTime(Long autoReceiveTime) {
        this.autoReceiveTime = autoReceiveTime;
    }

    public BigDecimal getHasPayAmount() {
        return hasPayAmount;
    }

    public void setHasPayAmount(BigDecimal hasPayAmount) {
        this.hasPayAmount = hasPayAmount;
    }

    public BigDecimal getHasPayDeposit() {
        return hasPayDeposit;
    }

    public void setHasPayDeposit(BigDecimal hasPayDeposit) {
        this.hasPayDeposit = hasPayDeposit;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<PayWayBean> getOrderPaymentDto() {
        return orderPaymentDto;
    }

    public void setOrderPaymentDto(List<PayWayBean> orderPaymentDto) {
        this.orderPaymentDto = orderPaymentDto;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public Long getOrdersTime() {
        return ordersTime;
    }

    public void setOrdersTime(Long ordersTime) {
        this.ordersTime = ordersTime;
    }

    public String getRefundPhone() {
        return refundPhone;
    }

    public void setRefundPhone(String refundPhone) {
        this.refundPhone = refundPhone;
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

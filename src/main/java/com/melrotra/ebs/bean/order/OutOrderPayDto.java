/*
 * Holds two order ids as strings and an int flag named gotoAway, all stored and returned with no
 * checks.
 */
package com.melrotra.ebs.bean.order;

import com.melrotra.ebs.base.BaseBean;

public class OutOrderPayDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int defaulting to 0; the bean gives no meaning to any particular value.
     */
    private int gotoAway;
    private String orderId;
    private String payOrderId;

    public int getGotoAway() {
        return gotoAway;
    }

    public void setGotoAway(int gotoAway) {
        this.gotoAway = gotoAway;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }
}

/*
 * Holds a name and an order id, both strings that start null and are stored and returned unchanged
 * with no checks.
 */
package com.melrotra.ebs.bean.pay;

import com.melrotra.ebs.base.BaseBean;

public class OrderInfoInsteadDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String name;
    private String orderId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}

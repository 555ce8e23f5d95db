package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.BaseHttpParamsBean;

/**
 * Request of the order list: the order state to list, with the paging of BaseHttpParamsBean.
 */
public class MyOrderHttpParams extends BaseHttpParamsBean {
    private static final long serialVersionUID = 1L;

    private String orderState;

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }
}

/*
 * Gathers the review of one order: the dealer's id and name, the order id and description, a
 * service type code, the overall star rating and comment, and a list of per-goods comments. Plain
 * fields with getters and setters and no checks.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.order.GoodsCommentBean;
import java.util.List;

public class OrderCommentEntity extends BaseBean {
    private static final long serialVersionUID = 1L;

    private long dealerId;
    private String dealerName;
    private String estimateComment;
    /**
     * Per-goods entries as GoodsCommentBean; the list is shared by reference and null until set.
     */
    private List<GoodsCommentBean> estimateDtos;
    private float estimateStar;
    private String orderDesc;
    /**
     * The order id is a String here while the dealer id is a long, so the two are not
     * interchangeable.
     */
    private String orderId;
    /**
     * An int code whose values are not defined in this class; it reads 0 when unset.
     */
    private int serviceType;

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getEstimateComment() {
        return estimateComment;
    }

    public void setEstimateComment(String estimateComment) {
        this.estimateComment = estimateComment;
    }

    public List<GoodsCommentBean> getEstimateDtos() {
        return estimateDtos;
    }

    public void setEstimateDtos(List<GoodsCommentBean> estimateDtos) {
        this.estimateDtos = estimateDtos;
    }

    public float getEstimateStar() {
        return estimateStar;
    }

    public void setEstimateStar(float estimateStar) {
        this.estimateStar = estimateStar;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}

/*
 * Holds one goods item's comment together with that item's description, picture URL and two ids.
 * It repeats the comment and star fields of BaseOrderCommentPreviewBean without extending it, and
 * performs no validation.
 */
package com.melrotra.ebs.bean.order;

import com.melrotra.ebs.base.BaseBean;

public class GoodsCommentBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String estimateComment;
    /**
     * Float with no range check; an unset star value reads as 0.0.
     */
    private float estimateStar;
    private String goodsDesc;
    /**
     * This id and orderGoodsId are primitive longs, so an unset id reads as 0 rather than null.
     */
    private long goodsId;
    private String goodsUrl;
    private long orderGoodsId;

    public String getEstimateComment() {
        return estimateComment;
    }

    public void setEstimateComment(String estimateComment) {
        this.estimateComment = estimateComment;
    }

    public float getEstimateStar() {
        return estimateStar;
    }

    public void setEstimateStar(float estimateStar) {
        this.estimateStar = estimateStar;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public long getOrderGoodsId() {
        return orderGoodsId;
    }

    public void setOrderGoodsId(long orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
    }
}

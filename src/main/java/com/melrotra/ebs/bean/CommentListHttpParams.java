/*
 * Query parameters for the comment list page: a goods id plus a rating filter, on top of
 * BaseHttpParamsBean.
 */
package com.melrotra.ebs.bean;

/**
 * describe:评价列表页面传入参数
 */
public class CommentListHttpParams extends BaseHttpParamsBean {
    private String goodsId;     // 商品id
    /**
     * An unset int reads 0, which selects all comments.
     */
    private int serviceType;    // 0-全部 1-差评 2-中评 3-好评

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}

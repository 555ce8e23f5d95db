/*
 * Extends BaseOrderCommentPreviewBean with one extra field, a goods URL, that is stored and
 * returned unchanged.
 */
package com.melrotra.ebs.bean.order;

public class MemberCommentGoodsBean extends BaseOrderCommentPreviewBean {
    private static final long serialVersionUID = 1L;

    private String goodsUrl;

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }
}

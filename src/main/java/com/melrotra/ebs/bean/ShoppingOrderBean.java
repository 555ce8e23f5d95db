/*
 * Groups a list of ShoppingCartGoodsInfo entries with one ActivitySubsidyBean; setters store both
 * references as given, getters return them unchanged, and both are null until set.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.util.List;

public class ShoppingOrderBean extends BaseBean {
    private List<ShoppingCartGoodsInfo> goodsInfos;
    private ActivitySubsidyBean activitySubsidy;

    public List<ShoppingCartGoodsInfo> getGoodsInfos() {
        return goodsInfos;
    }

    public void setGoodsInfos(List<ShoppingCartGoodsInfo> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }

    public ActivitySubsidyBean getActivitySubsidy() {
        return activitySubsidy;
    }

    public void setActivitySubsidy(ActivitySubsidyBean activitySubsidy) {
        this.activitySubsidy = activitySubsidy;
    }
}

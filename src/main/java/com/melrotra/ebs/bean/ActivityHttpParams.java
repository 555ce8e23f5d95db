/*
 * Bundles a business type, a list of ActivityBean goods entries and a list of joined activity ids
 * into one parameter object. Each ActivityBean in goodsInfo also carries its own
 * joinedActivityIds, separate from the list kept here.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.util.List;

/**
 * Bean类 活动Params
 */
public class ActivityHttpParams extends BaseBean {

    /**
     * Constant string equal to this class's fully qualified name.
     */
    public final static String KEY = "com.melrotra.ebs.bean.ActivityHttpParams";

    private static final long serialVersionUID = 1L;
    
    private int businessType;
    
    /**
     * Held by reference and null until set; the class does not check that the entries are
     * non-null.
     */
    private List<ActivityBean> goodsInfo;
    
    private List<String> joinedActivityIds;
    
    
    public List<String> getJoinedActivityIds() {
        return joinedActivityIds;
    }

    
    public void setJoinedActivityIds(List<String> joinedActivityIds) {
        this.joinedActivityIds = joinedActivityIds;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public List<ActivityBean> getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(List<ActivityBean> goodsInfo) {
        this.goodsInfo = goodsInfo;
    }
}

/*
 * Bundles, for one part, the search filter, the part's base info, the confirm info, the chosen
 * dealer and store, and the quantity. Besides plain accessors, it derives a total price and a
 * deposit from the beans it holds.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.utils.Arith;

import java.math.BigDecimal;

// 配件信息（筛选等基础信息）
public class FittingInfoComfirmData extends BaseBean {

    private static final long serialVersionUID = 1L;
    public static final String KEY = "com.melrotra.ebs.bean.FittingInfoComfirmData";

    private FittingBean mFittingInfo; // 配件搜索信息
    private FittingBaseInfoBean baseInfo; // 配件基本信息
    private FittingInfoConfirmBean mFittingConfirm; // 配件确认信息
    private DealerBean dealerBean; // 经销商
    private StoreBean storeBean; // 仓库
    private int buyCount; // 购买数量

    public DealerBean getDealerBean() {
        return dealerBean;
    }

    public void setDealerBean(DealerBean dealerBean) {
        this.dealerBean = dealerBean;
    }

    public StoreBean getStoreBean() {
        return storeBean;
    }

    public void setStoreBean(StoreBean storeBean) {
        this.storeBean = storeBean;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public FittingBean getmFittingInfo() {
        return mFittingInfo;
    }

    public void setmFittingInfo(FittingBean mFittingInfo) {
        this.mFittingInfo = mFittingInfo;
    }

    public FittingBaseInfoBean getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(FittingBaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public FittingInfoConfirmBean getmFittingConfirm() {
        return mFittingConfirm;
    }

    public void setmFittingConfirm(FittingInfoConfirmBean mFittingConfirm) {
        this.mFittingConfirm = mFittingConfirm;
    }

    /**
     * Passes the dealer's price and buyCount, wrapped exactly as a BigDecimal (3 becomes 3), to
     * Arith.multiply. dealerBean must be set first, or this throws NullPointerException.
     */
    public BigDecimal getAllPrice() {
        return Arith.multiply(getDealerBean().getPrice(), new BigDecimal(getBuyCount()));
    }

    /**
     * Reads the deposit from mFittingConfirm, which must be set before this is called.
     */
    public BigDecimal getDeposit() {
        return Arith.multiply(mFittingConfirm.getDeposit());
    }

}

package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.LicenseBusinessBean;
import com.melrotra.ebs.bean.LicenseInfoConfirmBean;
import com.melrotra.ebs.bean.StoreBean;
import com.melrotra.ebs.utils.Arith;

import java.math.BigDecimal;

/**
 * Order confirmation data for a license purchase. The two derived getters at the end read
 * buyCount, so it must be set before either is called.
 */
public class LicenseOrderConifrmEntity extends BaseBean {
    /**
     * Key string for storing or passing this object. Changing it breaks any lookup made with the
     * old value, so it need not match the package name.
     */
    public static final String KEY = "com.melrotra.ebs.base.entity.LicenseOrderConifrmEntity";
    private static final long serialVersionUID = 1L;

    private int buyCount;
    private BigDecimal totalPrice;
    private LicenseBusinessBean mLicenseBusiness;
    private LicenseInfoConfirmBean mLicenseInfoConfirm;
    private StoreBean mStoreBean;
    private DealerBean mDealer;

    /**
     * @return the buyCount
     */
    public int getBuyCount() {
        return buyCount;
    }

    /**
     * @param buyCount
     *            the buyCount to set
     */
    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    /**
     * @return the totalPrice
     */
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    /**
     * @param totalPrice
     *            the totalPrice to set
     */
    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * @return the mLicenseBusiness
     */
    public LicenseBusinessBean getmLicenseBusiness() {
        return mLicenseBusiness;
    }

    /**
     * @param mLicenseBusiness
     *            the mLicenseBusiness to set
     */
    public void setmLicenseBusiness(LicenseBusinessBean mLicenseBusiness) {
        this.mLicenseBusiness = mLicenseBusiness;
    }

    /**
     * @return the mLicenseInfoConfirm
     */
    public LicenseInfoConfirmBean getmLicenseInfoConfirm() {
        return mLicenseInfoConfirm;
    }

    /**
     * @param mLicenseInfoConfirm
     *            the mLicenseInfoConfirm to set
     */
    public void setmLicenseInfoConfirm(LicenseInfoConfirmBean mLicenseInfoConfirm) {
        this.mLicenseInfoConfirm = mLicenseInfoConfirm;
    }

    /**
     * @return the mStoreBean
     */
    public StoreBean getmStoreBean() {
        return mStoreBean;
    }

    /**
     * @param mStoreBean
     *            the mStoreBean to set
     */
    public void setmStoreBean(StoreBean mStoreBean) {
        this.mStoreBean = mStoreBean;
    }

    /**
     * @return the mDealer
     */
    public DealerBean getmDealer() {
        return mDealer;
    }

    /**
     * @param mDealer
     *            the mDealer to set
     */
    public void setmDealer(DealerBean mDealer) {
        this.mDealer = mDealer;
    }

    /**
     * 获取本次购买产生的积分
     * 
     * @return the gainIntegeral
     */
    public int getGainIntegeral() {
        // Throws NullPointerException if mLicenseInfoConfirm or its integral is null. For example,
        // an integral of 5 with buyCount 3 gives 15, and a buyCount of 0 gives 0.
        return this.mLicenseInfoConfirm.getIntegral().intValue() * buyCount;
    }

    /**
     * 获取总金额
     * 
     * @return the allPrice
     */
    public BigDecimal getAllPrice() {
        // Treats totalPrice as a unit price and passes it with buyCount to Arith.multiply. For
        // example, 100 and 2 give 200.
        return Arith.multiply(getTotalPrice(), getBuyCount());
    }

}

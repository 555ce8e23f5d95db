/*
 * Request parameters for the instalment confirmation query: warehouse, business type, shelf id,
 * truck price, repayment periods and first payment scale. Values pass through unchanged with no
 * checks.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

/**
 * describe:查询分期购确认信息页面传参
 */
public class CarLoanInfoConfirmParams extends BaseBean {
    private static final long serialVersionUID = 1L;

    private long storeId;     // 仓库ID
    /**
     * Per the note, 1 means financier and 2 means instalment purchase. An unset int reads 0, which
     * matches neither.
     */
    private int businessType; // 分期购类型：1-金融者，2-分期购
    private long shelvesId;  // 商品上架ID
    /**
     * The only reference-typed field, so it stays null until set. The numeric fields read 0
     * instead.
     */
    private BigDecimal truckPrice;  //车辆单价
    private int refundPeriods;      //还款期数
    /**
     * A whole-number int, like firstPayScale in CarLoanInfoConfirmBean, so a fractional scale
     * cannot be sent.
     */
    private int firstPayScale;      //首付比例

    public int getFirstPayScale() {
        return firstPayScale;
    }

    public void setFirstPayScale(int firstPayScale) {
        this.firstPayScale = firstPayScale;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public long getShelvesId() {
        return shelvesId;
    }

    public void setShelvesId(long shelvesId) {
        this.shelvesId = shelvesId;
    }

    public BigDecimal getTruckPrice() {
        return truckPrice;
    }

    public void setTruckPrice(BigDecimal truckPrice) {
        this.truckPrice = truckPrice;
    }

    public int getRefundPeriods() {
        return refundPeriods;
    }

    public void setRefundPeriods(int refundPeriods) {
        this.refundPeriods = refundPeriods;
    }
}

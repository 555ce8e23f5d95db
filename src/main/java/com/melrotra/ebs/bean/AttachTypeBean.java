/*
 * Holds one attachment type as a list row: its dealer count, description, picture address, shelf
 * id and the low and high ends of its price and deposit. Each value sits in a plain field with a
 * getter and setter, and nothing is checked.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;

public class AttachTypeBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private int dealerCount;
    private String goodsDesc;
    /**
     * The four BigDecimal bounds stay null until set. A row whose values never arrive has null
     * rather than zero for them, so callers comparing min with max must allow for that.
     */
    private BigDecimal maxDeposit;
    private BigDecimal maxPrice;
    private BigDecimal minDeposit;
    private BigDecimal minPrice;
    /**
     * A long, so it reads 0 until set, unlike the String and BigDecimal fields, which read null.
     */
    private long shelvesId;
    private String picUrl;

    public int getDealerCount() {
        return dealerCount;
    }

    public void setDealerCount(int dealerCount) {
        this.dealerCount = dealerCount;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public BigDecimal getMaxDeposit() {
        return maxDeposit;
    }

    public void setMaxDeposit(BigDecimal maxDeposit) {
        this.maxDeposit = maxDeposit;
    }

    public BigDecimal getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(BigDecimal maxPrice) {
        this.maxPrice = maxPrice;
    }

    public BigDecimal getMinDeposit() {
        return minDeposit;
    }

    public void setMinDeposit(BigDecimal minDeposit) {
        this.minDeposit = minDeposit;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public long getShelvesId() {
        return shelvesId;
    }

    public void setShelvesId(long shelvesId) {
        this.shelvesId = shelvesId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}

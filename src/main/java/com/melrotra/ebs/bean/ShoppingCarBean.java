/*
 * Holds one cart entry: a dealer name, a goods description, two BigDecimal amounts and four int
 * codes for count, service type, state and type. Accessors store and return each field as given.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;

public class ShoppingCarBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String dealerName;
    /**
     * Both amounts stay null until set; BigDecimal keeps their decimal digits exact.
     */
    private BigDecimal earnest;
    private String goodsDesc;
    /**
     * Count starts at 0; nothing here keeps it positive or links it to price.
     */
    private int number;
    private BigDecimal price;
    /**
     * The three int codes start at 0 and carry no meaning or range inside this class.
     */
    private int serviceType;
    private int state;
    private int type;

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public BigDecimal getEarnest() {
        return earnest;
    }

    public void setEarnest(BigDecimal earnest) {
        this.earnest = earnest;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

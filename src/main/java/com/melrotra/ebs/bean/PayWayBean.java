/*
 * Holds one payment record: the amount dealt, when it was paid, and two string codes for the deal
 * type and payment way, each stored and returned unchanged.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

/**
 * 支付方式
 */
public class PayWayBean extends BaseBean
{
    /**
     * Fixed stream id for Java serialization; changing it makes instances serialized under the
     * current value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private BigDecimal dealAmount;
    
    /**
     * Primitive long, so an unset time reads as 0 rather than null.
     */
    private long paymentTime;
    
    private String dealType;
    
    private String paymentWay;

    public BigDecimal getDealAmount()
    {
        return dealAmount;
    }

    public void setDealAmount(BigDecimal dealAmount)
    {
        this.dealAmount = dealAmount;
    }

    public long getPaymentTime()
    {
        return paymentTime;
    }

    public void setPaymentTime(long paymentTime)
    {
        this.paymentTime = paymentTime;
    }

    public String getDealType()
    {
        return dealType;
    }

    public void setDealType(String dealType)
    {
        this.dealType = dealType;
    }

    public String getPaymentWay()
    {
        return paymentWay;
    }

    public void setPaymentWay(String paymentWay)
    {
        this.paymentWay = paymentWay;
    }

}

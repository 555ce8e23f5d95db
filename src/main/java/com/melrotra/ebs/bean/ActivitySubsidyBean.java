/*
 * Holds one subsidy record: id, name, activity type, an int subsidy way and three BigDecimal
 * amounts for scale, single quota and price. It is a plain data holder; nothing here computes one
 * amount from another or checks subsidyWay against any set of values.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

/**
 * Bean类 活动补贴信息
 */
public class ActivitySubsidyBean extends BaseBean {
    
    /**
     * Holds the class's fully qualified name; it is static but not final, so it can be reassigned
     * at run time.
     */
    public static String KEY = "com.melrotra.ebs.bean.ActivitySubsidyBean";

    private String id;
    
    /**
     * Primitive int, so a way that was never set reads 0.
     */
    private int subsidyWay;
    
    private String name;
    
    private String activityType;
    
    /**
     * These three BigDecimal amounts start as null, not zero, until their setters run.
     */
    private BigDecimal subsidyAmountScale;
    
    private BigDecimal singleSubsidyQuotas;
    
    private BigDecimal subsidyPrice;

    public String getId() {
        return id;
    }

    
    public void setId(String id) {
        this.id = id;
    }

    
    public int getSubsidyWay() {
        return subsidyWay;
    }

    
    public void setSubsidyWay(int subsidyWay) {
        this.subsidyWay = subsidyWay;
    }

    
    public String getName() {
        return name;
    }

    
    public void setName(String name) {
        this.name = name;
    }

    
    public String getActivityType() {
        return activityType;
    }

    
    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }


    public BigDecimal getSubsidyAmountScale() {
        return subsidyAmountScale;
    }


    public void setSubsidyAmountScale(BigDecimal subsidyAmountScale) {
        this.subsidyAmountScale = subsidyAmountScale;
    }


    public BigDecimal getSingleSubsidyQuotas() {
        return singleSubsidyQuotas;
    }


    public void setSingleSubsidyQuotas(BigDecimal singleSubsidyQuotas) {
        this.singleSubsidyQuotas = singleSubsidyQuotas;
    }


    public BigDecimal getSubsidyPrice() {
        return subsidyPrice;
    }


    public void setSubsidyPrice(BigDecimal subsidyPrice) {
        this.subsidyPrice = subsidyPrice;
    }

}

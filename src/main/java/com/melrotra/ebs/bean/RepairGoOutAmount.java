/*
 * Holds the cost of a repair trip out: a type code, distance, unit and total price, and a list of
 * locations. It also holds a traffic fee and a personnel-subsidy fee, each paired with a string
 * naming how it is calculated. Every amount is a nullable BigDecimal set from outside, and no
 * total here is computed from distance and unit price.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class RepairGoOutAmount extends BaseBean {
    /**
     * Two string codes, also declared with the same values in RepairInfoBeanNew; no code in this
     * class compares type against them.
     */
    public static final String TYPE_107500 = "107500";
    public static final String TYPE_107501 = "107501";
    private String type;
    /**
     * Primitive double, 0.0 until set, while the BigDecimal fields stay null.
     */
    private double goOutKm;
    private BigDecimal goOutTotalPrice;
    private BigDecimal unitPrice;
    /**
     * The getter returns the stored list itself, which is null until setLocations runs.
     */
    private List<RepairGoOutLocationBean> locations;
    private BigDecimal trafficFee;//交通费
    /**
     * Free-form string; the setter accepts any value, including null.
     */
    private String trafficFeeType;//费用计算方式
    private BigDecimal personnelSubsidies;//人员补贴费
    private String personnelSubsidiesType;//费用计算方式
    public BigDecimal getTrafficFee() {
        return trafficFee;
    }

    public void setTrafficFee(BigDecimal trafficFee) {
        this.trafficFee = trafficFee;
    }

    public String getTrafficFeeType() {
        return trafficFeeType;
    }

    public void setTrafficFeeType(String trafficFeeType) {
        this.trafficFeeType = trafficFeeType;
    }

    public BigDecimal getPersonnelSubsidies() {
        return personnelSubsidies;
    }

    public void setPersonnelSubsidies(BigDecimal personnelSubsidies) {
        this.personnelSubsidies = personnelSubsidies;
    }

    public String getPersonnelSubsidiesType() {
        return personnelSubsidiesType;
    }

    public void setPersonnelSubsidiesType(String personnelSubsidiesType) {
        this.personnelSubsidiesType = personnelSubsidiesType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getGoOutKm() {
        return goOutKm;
    }

    public void setGoOutKm(double goOutKm) {
        this.goOutKm = goOutKm;
    }

    public BigDecimal getGoOutTotalPrice() {
        return goOutTotalPrice;
    }

    public void setGoOutTotalPrice(BigDecimal goOutTotalPrice) {
        this.goOutTotalPrice = goOutTotalPrice;
    }

    public List<RepairGoOutLocationBean> getLocations() {
        return locations;
    }

    public void setLocations(List<RepairGoOutLocationBean> locations) {
        this.locations = locations;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

}

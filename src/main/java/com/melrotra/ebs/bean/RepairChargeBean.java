/*
 * Models one charge line of a repair quote: an item, its parts list, labour hours with a unit
 * price and a total, and quote-level item and part totals. All amounts are plain stored values;
 * nothing in the class derives one from another.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class RepairChargeBean extends BaseBean {

    private static final long serialVersionUID = 1L;
    private long id;

    private String itemName;

    /**
     * Null until setRepairParts runs; the getter returns the same list object, so changes made
     * through it show up here.
     */
    private List<RepairPartBean> repairParts;

    private String type;

    private String repairName;

    /**
     * The labour and quote totals start at BigDecimal.ZERO, so they read as non-null before any
     * setter runs, whereas itemTotalAmount starts null.
     */
    private BigDecimal hoursUnit = BigDecimal.ZERO;  //维修工时价格

    private BigDecimal hours = BigDecimal.ZERO;    //维修工时

    /**
     * Stored independently of the other two labour fields: with hoursUnit 50 and hours 2,
     * hoursTotal still reads 0 until setHoursTotal(100) is called by whatever code computes it.
     */
    private BigDecimal hoursTotal = BigDecimal.ZERO;   //维修工时总价

    private BigDecimal itemTotalAmount; //项目总价格

    private BigDecimal repairItemTotal = BigDecimal.ZERO;   //报价单中项目总价

    private BigDecimal repairPartTotal = BigDecimal.ZERO;   //报价单中故障件

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<RepairPartBean> getRepairParts() {
        return repairParts;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRepairParts(List<RepairPartBean> repairParts) {
        this.repairParts = repairParts;
    }

    public String getRepairName() {
        return repairName;
    }

    public void setRepairName(String repairName) {
        this.repairName = repairName;
    }

    public BigDecimal getHoursUnit() {
        return hoursUnit;
    }

    /**
     * Passing null to any of the zero-defaulted setters replaces the default, after which the
     * matching getter returns null.
     */
    public void setHoursUnit(BigDecimal hoursUnit) {
        this.hoursUnit = hoursUnit;
    }

    public BigDecimal getHours() {
        return hours;
    }

    public void setHours(BigDecimal hours) {
        this.hours = hours;
    }

    public BigDecimal getHoursTotal() {
        return hoursTotal;
    }

    public void setHoursTotal(BigDecimal hoursTotal) {
        this.hoursTotal = hoursTotal;
    }

    public BigDecimal getItemTotalAmount() {
        return itemTotalAmount;
    }

    public void setItemTotalAmount(BigDecimal itemTotalAmount) {
        this.itemTotalAmount = itemTotalAmount;
    }

    public BigDecimal getRepairItemTotal() {
        return repairItemTotal;
    }

    public void setRepairItemTotal(BigDecimal repairItemTotal) {
        this.repairItemTotal = repairItemTotal;
    }

    public BigDecimal getRepairPartTotal() {
        return repairPartTotal;
    }

    public void setRepairPartTotal(BigDecimal repairPartTotal) {
        this.repairPartTotal = repairPartTotal;
    }
}

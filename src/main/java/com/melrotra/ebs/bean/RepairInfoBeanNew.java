/*
 * Collects a repair's full cost picture: a RepairGoOutAmount trip charge, charge lines, parts,
 * rescue, other and three-guarantees fees, strings for how fees are calculated, and a total.
 * totalAmount is stored as given and is not summed from the other fields here.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RepairInfoBeanNew extends BaseBean{

    /**
     * Same two codes and values as RepairGoOutAmount declares; they are unused inside this class.
     */
    public static final String TYPE_107500 = "107500";
    public static final String TYPE_107501 = "107501";
    private static final long serialVersionUID = 1L;

    private RepairGoOutAmount goOutAmount;
    private BigDecimal totalAmount;
    /**
     * Starts as an empty ArrayList and has no setter; code that fills it works on the list
     * returned by getRepairParts, which is this same instance.
     */
    private List<RepairPartBean> repairParts = new ArrayList<>();
    private List<RepairChargeBean> repair;//维修项目详情
    /**
     * rescueFee and otherFee default to BigDecimal.ZERO, but threeGuaranteesAmount and totalAmount
     * start null, so check those two for null before adding to them.
     */
    private BigDecimal rescueFee = BigDecimal.ZERO;//救援费
    private BigDecimal otherFee = BigDecimal.ZERO;//其他费用
    private BigDecimal threeGuaranteesAmount;//三包费用
    private String rescueFeeType;//救援费用计算方式
    private String otherFeeType;//其他费计算方式
    public String getOtherFeeType() {
        return otherFeeType;
    }

    public void setOtherFeeType(String otherFeeType) {
        this.otherFeeType = otherFeeType;
    }

    public String getRescueFeeType() {
        return rescueFeeType;
    }

    public void setRescueFeeType(String rescueFeeType) {
        this.rescueFeeType = rescueFeeType;
    }

    public RepairGoOutAmount getGoOutAmount() {
        return goOutAmount;
    }

    public BigDecimal getThreeGuaranteesAmount() {
        return threeGuaranteesAmount;
    }

    public void setThreeGuaranteesAmount(BigDecimal threeGuaranteesAmount) {
        this.threeGuaranteesAmount = threeGuaranteesAmount;
    }

    public BigDecimal getRescueFee() {
        return rescueFee;
    }

    public BigDecimal getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(BigDecimal otherFee) {
        this.otherFee = otherFee;
    }

    public void setRescueFee(BigDecimal rescueFee) {
        this.rescueFee = rescueFee;
    }

    public void setGoOutAmount(RepairGoOutAmount goOutAmount) {
        this.goOutAmount = goOutAmount;
    }

    public List<RepairChargeBean> getRepair() {
        return repair;
    }

    public void setRepair(List<RepairChargeBean> repair) {
        this.repair = repair;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<RepairPartBean> getRepairParts() {
        return repairParts;
    }


}

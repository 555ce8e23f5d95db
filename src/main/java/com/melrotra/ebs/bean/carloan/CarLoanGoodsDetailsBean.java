/*
 * Carries vehicle loan figures as plain fields: BigDecimal amounts and fees, int counts and flags,
 * long identifiers and free-text strings. Every getter returns what its setter last stored.
 * Nothing is computed or cross-checked, so values such as totalPrice, loanAmount, firstPayAmount
 * and monthlyPayAmount agree only if whoever fills the object makes them agree. interest and
 * truckDownPayment start at BigDecimal.ZERO, every other BigDecimal starts as null, and numeric
 * primitives start at 0.
 */
package com.melrotra.ebs.bean.carloan;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

/**
 * Adds no behaviour beyond BaseBean; every member is a field or a plain accessor.
 */
public class CarLoanGoodsDetailsBean extends BaseBean {
    private BigDecimal continueMargin;
    /**
     * Starts at zero, so getInterest returns a non-null amount until a setter overrides it.
     */
    private BigDecimal interest = BigDecimal.ZERO;
    private BigDecimal totalPrice;
    /**
     * Like interest, starts at zero; the remaining amount fields have no initial value.
     */
    private BigDecimal truckDownPayment = BigDecimal.ZERO;
    private String  businessRequirement;
    private BigDecimal investigationFee;
    private BigDecimal fileFee;
    /**
     * An int, while feeScale, marginScale and riskFeeScale are BigDecimal, so the scale values
     * here do not share one type or precision.
     */
    private int firstPayScale;
    private BigDecimal gpsFee;
    private BigDecimal fee;
    private BigDecimal feeScale;
    /**
     * isForceAffiliate and isForceInsurance are int flags rather than booleans; no range is
     * enforced, and both read 0 until set.
     */
    private int isForceAffiliate;
    private int isForceInsurance;
    private BigDecimal manageFee;
    private BigDecimal margin;
    private BigDecimal marginScale;
    private BigDecimal notaryFee;
    private int refundPeriods;
    private BigDecimal riskFee;
    private BigDecimal riskFeeScale;
    private String serviceContent;
    /**
     * The truck ids are primitive long and read 0 when unset, so a 0 here cannot be told apart
     * from an id that was never set.
     */
    private long truckBrandId;
    private BigDecimal loanRate;
    private long truckCategoryId;
    private BigDecimal truckPrice;
    private long truckTypeId;
    private BigDecimal loanAmount;
    private BigDecimal monthlyPayAmount;
    private BigDecimal firstPayAmount;
    private BigDecimal firstPayTotal;
    private String feeDesc;
    /**
     * needInformation, feeDesc, serviceContent and businessRequirement have no initial value, so
     * each getter returns null until set.
     */
    private String needInformation;

    /**
     * Stored on its own; it is not derived from truckPrice, interest or any of the fees.
     */
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getContinueMargin() {
        return continueMargin;
    }

    public void setContinueMargin(BigDecimal continueMargin) {
        this.continueMargin = continueMargin;
    }

    public BigDecimal getTruckDownPayment() {
        return truckDownPayment;
    }

    public void setTruckDownPayment(BigDecimal truckDownPayment) {
        this.truckDownPayment = truckDownPayment;
    }

    public String getBusinessRequirement() {
        return businessRequirement;
    }

    public void setBusinessRequirement(String businessRequirement) {
        this.businessRequirement = businessRequirement;
    }

    public BigDecimal getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(BigDecimal loanRate) {
        this.loanRate = loanRate;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public BigDecimal getFeeScale() {
        return feeScale;
    }

    public void setFeeScale(BigDecimal feeScale) {
        this.feeScale = feeScale;
    }

    public BigDecimal getFileFee() {
        return fileFee;
    }

    public void setFileFee(BigDecimal fileFee) {
        this.fileFee = fileFee;
    }

    public int getFirstPayScale() {
        return firstPayScale;
    }

    public void setFirstPayScale(int firstPayScale) {
        this.firstPayScale = firstPayScale;
    }

    public BigDecimal getGpsFee() {
        return gpsFee;
    }

    public void setGpsFee(BigDecimal gpsFee) {
        this.gpsFee = gpsFee;
    }

    /**
     * Passing null to setInterest replaces the zero default, so getInterest can still return null.
     */
    public BigDecimal getInterest() {
        return interest;
    }

    public void setInterest(BigDecimal interest) {
        this.interest = interest;
    }

    public BigDecimal getInvestigationFee() {
        return investigationFee;
    }

    public void setInvestigationFee(BigDecimal investigationFee) {
        this.investigationFee = investigationFee;
    }

    public int getIsForceAffiliate() {
        return isForceAffiliate;
    }

    public void setIsForceAffiliate(int isForceAffiliate) {
        this.isForceAffiliate = isForceAffiliate;
    }

    public int getIsForceInsurance() {
        return isForceInsurance;
    }

    public void setIsForceInsurance(int isForceInsurance) {
        this.isForceInsurance = isForceInsurance;
    }

    public BigDecimal getManageFee() {
        return manageFee;
    }

    public void setManageFee(BigDecimal manageFee) {
        this.manageFee = manageFee;
    }

    public BigDecimal getMargin() {
        return margin;
    }

    public void setMargin(BigDecimal margin) {
        this.margin = margin;
    }

    public BigDecimal getMarginScale() {
        return marginScale;
    }

    public void setMarginScale(BigDecimal marginScale) {
        this.marginScale = marginScale;
    }

    public BigDecimal getNotaryFee() {
        return notaryFee;
    }

    public void setNotaryFee(BigDecimal notaryFee) {
        this.notaryFee = notaryFee;
    }

    public BigDecimal getRiskFee() {
        return riskFee;
    }

    public void setRiskFee(BigDecimal riskFee) {
        this.riskFee = riskFee;
    }

    public BigDecimal getRiskFeeScale() {
        return riskFeeScale;
    }

    public void setRiskFeeScale(BigDecimal riskFeeScale) {
        this.riskFeeScale = riskFeeScale;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public long getTruckBrandId() {
        return truckBrandId;
    }

    public void setTruckBrandId(long truckBrandId) {
        this.truckBrandId = truckBrandId;
    }

    public long getTruckCategoryId() {
        return truckCategoryId;
    }

    public void setTruckCategoryId(long truckCategoryId) {
        this.truckCategoryId = truckCategoryId;
    }

    public BigDecimal getTruckPrice() {
        return truckPrice;
    }

    public void setTruckPrice(BigDecimal truckPrice) {
        this.truckPrice = truckPrice;
    }

    public long getTruckTypeId() {
        return truckTypeId;
    }

    public void setTruckTypeId(long truckTypeId) {
        this.truckTypeId = truckTypeId;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    /**
     * Plain int count; CarLoanHttpParams holds the matching input under the name repaymentPeriods.
     */
    public int getRefundPeriods() {
        return refundPeriods;
    }

    public void setRefundPeriods(int refundPeriods) {
        this.refundPeriods = refundPeriods;
    }

    /**
     * Held as given; no rate or period arithmetic in this class produces it.
     */
    public BigDecimal getMonthlyPayAmount() {
        return monthlyPayAmount;
    }

    public void setMonthlyPayAmount(BigDecimal monthlyPayAmount) {
        this.monthlyPayAmount = monthlyPayAmount;
    }

    public BigDecimal getFirstPayAmount() {
        return firstPayAmount;
    }

    public void setFirstPayAmount(BigDecimal firstPayAmount) {
        this.firstPayAmount = firstPayAmount;
    }

    /**
     * Separate from firstPayAmount; neither setter updates the other.
     */
    public BigDecimal getFirstPayTotal() {
        return firstPayTotal;
    }

    public void setFirstPayTotal(BigDecimal firstPayTotal) {
        this.firstPayTotal = firstPayTotal;
    }

    public String getFeeDesc() {
        return feeDesc;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    public String getNeedInformation() {
        return needInformation;
    }

    public void setNeedInformation(String needInformation) {
        this.needInformation = needInformation;
    }
}

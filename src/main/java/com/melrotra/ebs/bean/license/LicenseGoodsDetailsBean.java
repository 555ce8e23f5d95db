/*
 * Mutable holder, extending BaseBean, for a price breakdown: twenty BigDecimal amounts including
 * totalPrice and billAmount, four 0/1 selection flags and some free-text fields. Each getter
 * returns what its setter last stored. Nothing here sums the fees into totalPrice or billAmount,
 * and no flag changes which amount is returned, so any relation between these values is set by
 * whoever fills the object.
 */
package com.melrotra.ebs.bean.license;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

/**
 * 选择车牌得到的价格详情
 */

public class LicenseGoodsDetailsBean extends BaseBean {

    /**
     * These amounts start at BigDecimal.ZERO, so reading an unset fee gives zero instead of null;
     * a setter passed null still replaces the zero with null.
     */
    private BigDecimal annualPapersExpense = BigDecimal.ZERO;  //：年审资料费
    /**
     * billAmount is stored independently of the fee fields, and changing a fee never updates it.
     */
    private BigDecimal billAmount = BigDecimal.ZERO;   // ：开票金额
    private BigDecimal businessManagementFee = BigDecimal.ZERO;   //：经营管理费
    private BigDecimal commissionFee = BigDecimal.ZERO;   //：佣金费
    private BigDecimal cost = BigDecimal.ZERO;   // ：进货成本
    /**
     * feeDesc, needMaterial, serviceContent and certificateType are free text starting null.
     */
    private String feeDesc; //：费用说明
    private BigDecimal greenFee = BigDecimal.ZERO;   //：绿化费
    /**
     * The four selection flags default to 0 and their setters accept any int. A flag of 0 does not
     * zero the matching amount: with isPurchaseTax 0, purchaseTaxAmount still returns whatever was
     * set.
     */
    private int isAnnualPapers; //：是否选择年审资料费（0不选择1选择）
    private int isPurchaseTax;    //：是否选择车购税（0不选择1选择）
    private int isRoadTransport;   //：是否选择道路运输险（0不选择1选择）
    private int isTestReport;    //：是否选择检测报告费（0不选择1选择）
    private BigDecimal certificateFee = BigDecimal.ZERO;   // ：七证费
    private BigDecimal licenseFee = BigDecimal.ZERO;   //：牌照费
    private BigDecimal licenseTestFee = BigDecimal.ZERO;   //：牌照检测费
    private BigDecimal materialsFee = BigDecimal.ZERO;   // ：材料费
    private BigDecimal membershipFees = BigDecimal.ZERO;   //：会员费
    private String needMaterial; //：需要的材料
    private BigDecimal purchaseTaxAmount = BigDecimal.ZERO;   //：车购税金额
    private BigDecimal roadTransportExpense = BigDecimal.ZERO;   // ：道路运输险金额
    private String serviceContent; //：服务内容
    private BigDecimal testFee = BigDecimal.ZERO;   // ：测验费
    private BigDecimal testReportExpense = BigDecimal.ZERO;   //：检测报告费
    /**
     * To test whether an amount is zero, compareTo(BigDecimal.ZERO) == 0 works across scales,
     * while equals(BigDecimal.ZERO) is false for a value such as 0.00.
     */
    private BigDecimal totalPrice = BigDecimal.ZERO;   // ：总价
    private BigDecimal agentFee = BigDecimal.ZERO;   //：代办手续费
    private BigDecimal tachographsPrice = BigDecimal.ZERO;   //：行驶证的费用
    /**
     * Unlike the fields above, transportLicenseFee and transportMaterialsFee have no initializer
     * and start null, so calling add on them or passing them to add throws NullPointerException
     * until they are set.
     */
    private BigDecimal transportLicenseFee;    //：道路运输许可证的费用
    private BigDecimal transportMaterialsFee;    //：道路运输许可证的材料费用
    private String certificateType;

    /**
     * Returns the field as set, which may be null.
     */
    public BigDecimal getTransportLicenseFee() {
        return transportLicenseFee;
    }

    public void setTransportLicenseFee(BigDecimal transportLicenseFee) {
        this.transportLicenseFee = transportLicenseFee;
    }

    public BigDecimal getTransportMaterialsFee() {
        return transportMaterialsFee;
    }

    public void setTransportMaterialsFee(BigDecimal transportMaterialsFee) {
        this.transportMaterialsFee = transportMaterialsFee;
    }

    public BigDecimal getAnnualPapersExpense() {
        return annualPapersExpense;
    }

    public void setAnnualPapersExpense(BigDecimal annualPapersExpense) {
        this.annualPapersExpense = annualPapersExpense;
    }

    /**
     * Returns the stored BigDecimal itself; BigDecimal is immutable, so a caller cannot change the
     * stored amount through this reference.
     */
    public BigDecimal getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(BigDecimal billAmount) {
        this.billAmount = billAmount;
    }

    public BigDecimal getBusinessManagementFee() {
        return businessManagementFee;
    }

    public void setBusinessManagementFee(BigDecimal businessManagementFee) {
        this.businessManagementFee = businessManagementFee;
    }

    public BigDecimal getCommissionFee() {
        return commissionFee;
    }

    public void setCommissionFee(BigDecimal commissionFee) {
        this.commissionFee = commissionFee;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public String getFeeDesc() {
        return feeDesc;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    public BigDecimal getGreenFee() {
        return greenFee;
    }

    public void setGreenFee(BigDecimal greenFee) {
        this.greenFee = greenFee;
    }

    public int getIsAnnualPapers() {
        return isAnnualPapers;
    }

    /**
     * Stores the int unchanged; values other than 0 and 1 are not rejected.
     */
    public void setIsAnnualPapers(int isAnnualPapers) {
        this.isAnnualPapers = isAnnualPapers;
    }

    public int getIsPurchaseTax() {
        return isPurchaseTax;
    }

    public void setIsPurchaseTax(int isPurchaseTax) {
        this.isPurchaseTax = isPurchaseTax;
    }

    public int getIsRoadTransport() {
        return isRoadTransport;
    }

    public void setIsRoadTransport(int isRoadTransport) {
        this.isRoadTransport = isRoadTransport;
    }

    public int getIsTestReport() {
        return isTestReport;
    }

    public void setIsTestReport(int isTestReport) {
        this.isTestReport = isTestReport;
    }

    public BigDecimal getCertificateFee() {
        return certificateFee;
    }

    public void setCertificateFee(BigDecimal certificateFee) {
        this.certificateFee = certificateFee;
    }

    public BigDecimal getLicenseTestFee() {
        return licenseTestFee;
    }

    public void setLicenseTestFee(BigDecimal licenseTestFee) {
        this.licenseTestFee = licenseTestFee;
    }

    public BigDecimal getMaterialsFee() {
        return materialsFee;
    }

    public void setMaterialsFee(BigDecimal materialsFee) {
        this.materialsFee = materialsFee;
    }

    public BigDecimal getMembershipFees() {
        return membershipFees;
    }

    public void setMembershipFees(BigDecimal membershipFees) {
        this.membershipFees = membershipFees;
    }

    public String getNeedMaterial() {
        return needMaterial;
    }

    public void setNeedMaterial(String needMaterial) {
        this.needMaterial = needMaterial;
    }

    public BigDecimal getPurchaseTaxAmount() {
        return purchaseTaxAmount;
    }

    /**
     * setPurchaseTaxAmount does not touch isPurchaseTax; the amount and its flag are set
     * separately.
     */
    public void setPurchaseTaxAmount(BigDecimal purchaseTaxAmount) {
        this.purchaseTaxAmount = purchaseTaxAmount;
    }

    public BigDecimal getRoadTransportExpense() {
        return roadTransportExpense;
    }

    public void setRoadTransportExpense(BigDecimal roadTransportExpense) {
        this.roadTransportExpense = roadTransportExpense;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public BigDecimal getTestFee() {
        return testFee;
    }

    public void setTestFee(BigDecimal testFee) {
        this.testFee = testFee;
    }

    public BigDecimal getTestReportExpense() {
        return testReportExpense;
    }

    public void setTestReportExpense(BigDecimal testReportExpense) {
        this.testReportExpense = testReportExpense;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    /**
     * Replaces the total outright; nothing recalculates it when a fee setter runs later.
     */
    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getAgentFee() {
        return agentFee;
    }

    public void setAgentFee(BigDecimal agentFee) {
        this.agentFee = agentFee;
    }

    public BigDecimal getTachographsPrice() {
        return tachographsPrice;
    }

    public void setTachographsPrice(BigDecimal tachographsPrice) {
        this.tachographsPrice = tachographsPrice;
    }

    /**
     * certificateType is a String starting null, and no check ties it to certificateFee.
     */
    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    /**
     * licenseFee starts at zero like the other initialised amounts and is read back unchanged.
     */
    public BigDecimal getLicenseFee() {
        return licenseFee;
    }

    public void setLicenseFee(BigDecimal licenseFee) {
        this.licenseFee = licenseFee;
    }
}

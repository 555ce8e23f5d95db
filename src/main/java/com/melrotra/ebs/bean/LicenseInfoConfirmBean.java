/*
 * Holds the figures and text shown when confirming a licence-service order: the vehicle info
 * object, store and dealer details, goods id and name, service type, many fee components, points,
 * the purchase-tax choice and a total. Most BigDecimal fees start at BigDecimal.ZERO, so adding
 * them needs no null check. transportLicenseFee, transportMaterialsFee, integral and
 * certificateFee start null. No method adds the fees up or checks them, so totalPrice and the
 * subtotal fields keep whatever the setters were last given.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.license.LicenseInfoBean;

import java.math.BigDecimal;

/**
 * 证照确认定单
 */
public class LicenseInfoConfirmBean extends BaseBean {

    /**
     * Null until setInfo is called. The getter hands back the same object, so changes made through
     * it show in this bean.
     */
    private LicenseInfoBean info;   //车辆信息对象

    public LicenseInfoBean getInfo() {
        return info;
    }

    public void setInfo(LicenseInfoBean info) {
        this.info = info;
    }

    public BigDecimal getTransportLicenseFee() {
        return transportLicenseFee;
    }

    public void setTransportLicenseFee(BigDecimal transportLicenseFee) {
        this.transportLicenseFee = transportLicenseFee;
    }

    /**
     * Has no initialiser, so unlike most fees below it stays null when never set. Calling add on
     * it then throws NullPointerException, and transportMaterialsFee behaves the same.
     */
    private BigDecimal transportLicenseFee;  //道路运输证费用


    public BigDecimal getTransportMaterialsFee() {
        return transportMaterialsFee;
    }

    public void setTransportMaterialsFee(BigDecimal transportMaterialsFee) {
        this.transportMaterialsFee = transportMaterialsFee;
    }

    private BigDecimal transportMaterialsFee;//(道路)运输证工本费


    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * A primitive long, so an unset id reads 0. The same holds for dealerId.
     */
    public long getShelvesId() {
        return shelvesId;
    }

    public void setShelvesId(long shelvesId) {
        this.shelvesId = shelvesId;
    }

    private String storeAddress;//服务门店地址
    private String storeName;   //服务门店名称
    private long shelvesId;             //商品ID

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    /**
     * Kept as a String, and this bean does not check its value.
     */
    private String certificateType;     //证照办理事务类型

    public BigDecimal getMaterialsFee() {
        return materialsFee;
    }

    public void setMaterialsFee(BigDecimal materialsFee) {
        this.materialsFee = materialsFee;
    }

    /**
     * Starts at BigDecimal.ZERO, so an unset fee adds as 0. The getter returns null only if a
     * caller explicitly sets null.
     */
    private BigDecimal materialsFee = BigDecimal.ZERO;  //卡牌底托

    public BigDecimal getCommissionFee() {
        return commissionFee;
    }

    public void setCommissionFee(BigDecimal commissionFee) {
        this.commissionFee = commissionFee;
    }

    private BigDecimal commissionFee = BigDecimal.ZERO; //手续费

    public BigDecimal getLicenseFee() {
        return licenseFee;
    }

    public void setLicenseFee(BigDecimal licenseFee) {
        this.licenseFee = licenseFee;
    }

    private BigDecimal licenseFee = BigDecimal.ZERO;    //(行驶证)			工本费

    public BigDecimal getGreenFee() {
        return greenFee;
    }

    public void setGreenFee(BigDecimal greenFee) {
        this.greenFee = greenFee;
    }

    private BigDecimal greenFee = BigDecimal.ZERO;  //(行驶证)			环保绿标

    public BigDecimal getLicenseTestFee() {
        return licenseTestFee;
    }

    public void setLicenseTestFee(BigDecimal licenseTestFee) {
        this.licenseTestFee = licenseTestFee;
    }

    private BigDecimal licenseTestFee = BigDecimal.ZERO;    //(行驶证)测费
    public BigDecimal getAnnualPapersTotal() {
        return annualPapersTotal;
    }

    public void setAnnualPapersTotal(BigDecimal annualPapersTotal) {
        this.annualPapersTotal = annualPapersTotal;
    }

    /**
     * Stored, not derived from the other 行驶证 fees. Changing licenseFee, greenFee or licenseTestFee
     * leaves this value as it was last set.
     */
    private BigDecimal annualPapersTotal = BigDecimal.ZERO; //(行驶证)				合计

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Separate from totalPrice. Setting one never changes the other.
     */
    private BigDecimal price = BigDecimal.ZERO; //尾气检测

    public BigDecimal getTachographsPrice() {
        return tachographsPrice;
    }

    public void setTachographsPrice(BigDecimal tachographsPrice) {
        this.tachographsPrice = tachographsPrice;
    }

    private BigDecimal tachographsPrice = BigDecimal.ZERO;   //行车记录仪

    public BigDecimal getMembershipFees() {
        return membershipFees;
    }

    public void setMembershipFees(BigDecimal membershipFees) {
        this.membershipFees = membershipFees;
    }

    private BigDecimal membershipFees = BigDecimal.ZERO;    //会员费

    public BigDecimal getBusinessManagementFee() {
        return businessManagementFee;
    }

    public void setBusinessManagementFee(BigDecimal businessManagementFee) {
        this.businessManagementFee = businessManagementFee;
    }

    private BigDecimal businessManagementFee = BigDecimal.ZERO; //年审服务费

    public BigDecimal getTestFee() {
        return testFee;
    }

    public void setTestFee(BigDecimal testFee) {
        this.testFee = testFee;
    }

    private BigDecimal testFee = BigDecimal.ZERO;   //年审费

    public BigDecimal getAgentFee() {
        return agentFee;
    }

    public void setAgentFee(BigDecimal agentFee) {
        this.agentFee = agentFee;
    }

    /**
     * agentFee, testFee, businessManagementFee and cost are independent fields with no relation
     * enforced between them, and each defaults to zero.
     */
    private BigDecimal agentFee = BigDecimal.ZERO;  //代办费

    public BigDecimal getCost() {
        return cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    private BigDecimal cost = BigDecimal.ZERO;  //工作成本费用

    public BigDecimal getRoadTransportTotal() {
        return roadTransportTotal;
    }

    public void setRoadTransportTotal(BigDecimal roadTransportTotal) {
        this.roadTransportTotal = roadTransportTotal;
    }

    /**
     * Like annualPapersTotal and testReportTotal, this subtotal is set by callers. The class does
     * not sum its parts.
     */
    private BigDecimal roadTransportTotal = BigDecimal.ZERO;        //道路运输证年审合计

    public BigDecimal getTestReportExpense() {
        return testReportExpense;
    }

    public void setTestReportExpense(BigDecimal testReportExpense) {
        this.testReportExpense = testReportExpense;
    }

    private BigDecimal testReportExpense = BigDecimal.ZERO; //运输证报告单     测报费用

    public BigDecimal getTestReportTotal() {
        return testReportTotal;
    }

    public void setTestReportTotal(BigDecimal testReportTotal) {
        this.testReportTotal = testReportTotal;
    }

    private BigDecimal testReportTotal = BigDecimal.ZERO;           //运输证报告单     合计

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    private String serviceContent;  //证照办理服务内容

    public String getNeedInformation() {
        return needInformation;
    }

    public void setNeedInformation(String needInformation) {
        this.needInformation = needInformation;
    }

    private String needInformation; //证照办理需要资料

    public String getFeeDesc() {
        return feeDesc;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    private String feeDesc;     //费用说明

    public BigDecimal getIntegral() {
        return integral;
    }

    public void setIntegral(BigDecimal integral) {
        this.integral = integral;
    }

    /**
     * Null by default, so callers reading points must handle an unset value. certificateFee below
     * behaves the same.
     */
    private BigDecimal integral;    //积分

    public BigDecimal getCertificateFee() {
        return certificateFee;
    }

    public void setCertificateFee(BigDecimal certificateFee) {
        this.certificateFee = certificateFee;
    }

    private BigDecimal certificateFee;  //证照费用

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    private long dealerId;  //4s店ID

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    private String dealerName;     //代办服务商

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    private String goodsName;       //用户选择的商品名称

    public int getIsPurchaseTax() {
        return isPurchaseTax;
    }

    public void setIsPurchaseTax(int isPurchaseTax) {
        this.isPurchaseTax = isPurchaseTax;
    }

    /**
     * A primitive int used as a flag, with 1 for yes and 0 for no. An unset value reads 0, meaning
     * no, and any other int is stored as given.
     */
    private int isPurchaseTax;      //是否代缴购置税,1:是,0:否

    public BigDecimal getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(BigDecimal billAmount) {
        this.billAmount = billAmount;
    }

    private BigDecimal billAmount = BigDecimal.ZERO;  //票据金额

    public BigDecimal getPurchaseTaxAmount() {
        return purchaseTaxAmount;
    }

    public void setPurchaseTaxAmount(BigDecimal purchaseTaxAmount) {
        this.purchaseTaxAmount = purchaseTaxAmount;
    }

    /**
     * Kept apart from billAmount. No rate is applied here, so the tax amount must be computed
     * before it is set.
     */
    private BigDecimal purchaseTaxAmount = BigDecimal.ZERO;  //购置税费用

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Nothing here adds billAmount or purchaseTaxAmount into this field. Setting billAmount to 100
     * leaves getTotalPrice at 0 until setTotalPrice is called with a computed total.
     */
    private BigDecimal totalPrice = BigDecimal.ZERO; //总价格（包含票据金额和购置税费用）
}

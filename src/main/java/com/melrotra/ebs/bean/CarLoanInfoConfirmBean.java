/*
 * Holds the confirmation page data for an instalment purchase: cart item, dealer and warehouse,
 * first payment, loan, monthly payment and periods, the separate fees and the scales behind them,
 * and text notes on documents, delivery, insurance and business licence. Every field is stored and
 * returned unchanged. None of the relations in the field notes is computed or checked here, so
 * whoever fills the bean must keep them consistent. Examples are fee = deposit plus fee interest,
 * first payment = total price times the first payment scale, and loan rate = loan total divided by
 * financed price. BigDecimal and String fields stay null until set.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

/**
 * describe:分期购-确认信息页面bean
 */
public class CarLoanInfoConfirmBean extends BaseBean {

    /**
     * A literal equal to the fully qualified class name. Moving or renaming the class leaves it
     * unchanged.
     */
    public static final String KEY = "com.melrotra.ebs.bean.CarLoanInfoConfirmBean";
    private static final long serialVersionUID = 1L;

    /**
     * Stored as a long here, while CarInfoConfirmBean keeps the cart item id as a String, so
     * moving the value between them needs a conversion.
     */
    private long shoppingCartGoodsId;       // 购物车商品id

    private BigDecimal integral;            // 积分
    private BigDecimal deposit;             // 定金
    private BigDecimal totalPrice;          // 首付款
    private BigDecimal interest;            // 利息
    /**
     * The note defines fee as deposit plus fee interest. For example, a deposit of 5000 and fee
     * interest of 1200 give a fee of 6200. This bean does not compute the sum, so the fee has to
     * be set to match the deposit.
     */
    private BigDecimal fee;                 // 手续费（手续费=定金+手续费利息）
    private BigDecimal riskFee;             // 风险金
    private BigDecimal margin;              // 保证金
    private String feeDesc;                 // 手续费说明

    private String deliveryTime;            // 提车时间
    private long dealerId;                  // 经销商Id
    private String dealerName;              // 经销商名称
    private String needInformation;         // 需要的资料说明
    private String serviceContent;          // 送货服务说明
    private String insuranceRequirement;    // 车险办理要求说明
    private String businessRequirement;     // 营业执照办理要求说明

    /**
     * firstPayTotal and firstPayAmount are separate values, and this bean does not relate one to
     * the other.
     */
    private BigDecimal firstPayTotal;       // 首付款总额
    private BigDecimal firstPayAmount;      // 首付款金额
    private BigDecimal loanAmount;          // 贷款金额
    private BigDecimal monthlyPayAmount;    // 月供
    /**
     * A whole count of repayment periods, reading 0 when never set.
     */
    private int refundPeriods;              // 还款期数
    /**
     * The yes/no flag is an int, 1 for yes and 0 for no, not a boolean. Nothing here limits it to
     * those two values.
     */
    private int isForceAffiliate;           // 是否强制要求车辆挂靠协议 ，1为是，0为否
    private int isForceInsurance;           // 是否强制要求办理车险，1为是，0为否
    private BigDecimal truckPrice;          // 车辆单价
    private String storeName;               // 仓库名称
    private String storeAddress;            // 仓库地址
    private long shelvesId;                 // 商品上架ID
    private long truckTypeId;               // 车辆品牌型号ID
    private long truckCategoryId;           // 车辆类别ID
    private String goodsName;               // 商品名称
    /**
     * Because this is an int, a fraction such as 0.3 cannot be held, so the scale is a whole
     * number. Read as a percent, a truck price of 200000 and a scale of 30 give a first payment of
     * 200000 × 30 / 100 = 60000 under the note's formula.
     */
    private int firstPayScale;              // 首付比例（首付款=总价 * 首付比例）
    private BigDecimal fileFee;             // 文件费
    private BigDecimal manageFee;           // 管理费
    private BigDecimal gpsFee;              // GPS费
    private BigDecimal notaryFee;           // 公证费
    private BigDecimal investigationFee;    // 调查费
    private BigDecimal maxLoanAmount;       // 最高贷款额度
    /**
     * From the note, a loan total of 140000 over a financed price of 200000 gives a loan rate of
     * 0.7. The value is stored as given, not computed from loanAmount and truckPrice.
     */
    private BigDecimal loanRate;            // 贷款利率（贷款总额 / 金融车价）
    private BigDecimal continueMargin;      // 续保保证金风险金
    /**
     * marginScale, feeScale and riskFeeScale are BigDecimal, unlike the int firstPayScale, so they
     * can hold fractions. margin, fee and riskFee are set on their own and are not derived from
     * these scales here.
     */
    private BigDecimal marginScale;         // 保证金比例
    private BigDecimal feeScale;            // 手续费比例
    private BigDecimal riskFeeScale;        // 风险金比例

    /**
     * Returns 0 when never set, which means no under the field's 1/0 encoding.
     */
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

    public int getRefundPeriods() {
        return refundPeriods;
    }

    public void setRefundPeriods(int refundPeriods) {
        this.refundPeriods = refundPeriods;
    }

    public BigDecimal getTruckPrice() {
        return truckPrice;
    }

    public void setTruckPrice(BigDecimal truckPrice) {
        this.truckPrice = truckPrice;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public long getShelvesId() {
        return shelvesId;
    }

    public void setShelvesId(long shelvesId) {
        this.shelvesId = shelvesId;
    }

    public long getTruckTypeId() {
        return truckTypeId;
    }

    public void setTruckTypeId(long truckTypeId) {
        this.truckTypeId = truckTypeId;
    }

    public long getTruckCategoryId() {
        return truckCategoryId;
    }

    public void setTruckCategoryId(long truckCategoryId) {
        this.truckCategoryId = truckCategoryId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Returns the whole-number scale as set. The first payment is not recomputed from it.
     */
    public int getFirstPayScale() {
        return firstPayScale;
    }

    public void setFirstPayScale(int firstPayScale) {
        this.firstPayScale = firstPayScale;
    }

    public BigDecimal getMaxLoanAmount() {
        return maxLoanAmount;
    }

    public void setMaxLoanAmount(BigDecimal maxLoanAmount) {
        this.maxLoanAmount = maxLoanAmount;
    }

    /**
     * Returns the stored ratio only. Changing loanAmount or truckPrice does not update it.
     */
    public BigDecimal getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(BigDecimal loanRate) {
        this.loanRate = loanRate;
    }

    public BigDecimal getContinueMargin() {
        return continueMargin;
    }

    public void setContinueMargin(BigDecimal continueMargin) {
        this.continueMargin = continueMargin;
    }

    public BigDecimal getMarginScale() {
        return marginScale;
    }

    public void setMarginScale(BigDecimal marginScale) {
        this.marginScale = marginScale;
    }

    public BigDecimal getFeeScale() {
        return feeScale;
    }

    public void setFeeScale(BigDecimal feeScale) {
        this.feeScale = feeScale;
    }

    public BigDecimal getInvestigationFee() {
        return investigationFee;
    }

    public void setInvestigationFee(BigDecimal investigationFee) {
        this.investigationFee = investigationFee;
    }

    public BigDecimal getRiskFeeScale() {
        return riskFeeScale;
    }

    public void setRiskFeeScale(BigDecimal riskFeeScale) {
        this.riskFeeScale = riskFeeScale;
    }

    public BigDecimal getGpsFee() {
        return gpsFee;
    }

    public void setGpsFee(BigDecimal gpsFee) {
        this.gpsFee = gpsFee;
    }

    public BigDecimal getFileFee() {
        return fileFee;
    }

    public void setFileFee(BigDecimal fileFee) {
        this.fileFee = fileFee;
    }

    public BigDecimal getManageFee() {
        return manageFee;
    }

    public void setManageFee(BigDecimal manageFee) {
        this.manageFee = manageFee;
    }

    public BigDecimal getNotaryFee() {
        return notaryFee;
    }

    public void setNotaryFee(BigDecimal notaryFee) {
        this.notaryFee = notaryFee;
    }

    public BigDecimal getMargin() {
        return margin;
    }

    public void setMargin(BigDecimal margin) {
        this.margin = margin;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public BigDecimal getRiskFee() {
        return riskFee;
    }

    public void setRiskFee(BigDecimal riskFee) {
        this.riskFee = riskFee;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getInsuranceRequirement() {
        return insuranceRequirement;
    }

    public void setInsuranceRequirement(String insuranceRequirement) {
        this.insuranceRequirement = insuranceRequirement;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getNeedInformation() {
        return needInformation;
    }

    public void setNeedInformation(String needInformation) {
        this.needInformation = needInformation;
    }

    public BigDecimal getFirstPayTotal() {
        return firstPayTotal;
    }

    public void setFirstPayTotal(BigDecimal firstPayTotal) {
        this.firstPayTotal = firstPayTotal;
    }

    public BigDecimal getFirstPayAmount() {
        return firstPayAmount;
    }

    public void setFirstPayAmount(BigDecimal firstPayAmount) {
        this.firstPayAmount = firstPayAmount;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public BigDecimal getMonthlyPayAmount() {
        return monthlyPayAmount;
    }

    public void setMonthlyPayAmount(BigDecimal monthlyPayAmount) {
        this.monthlyPayAmount = monthlyPayAmount;
    }

    public String getFeeDesc() {
        return feeDesc;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    public BigDecimal getIntegral() {
        return integral;
    }

    public void setIntegral(BigDecimal integral) {
        this.integral = integral;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getInterest() {
        return interest;
    }

    public void setInterest(BigDecimal interest) {
        this.interest = interest;
    }

    public String getBusinessRequirement() {
        return businessRequirement;
    }

    public void setBusinessRequirement(String businessRequirement) {
        this.businessRequirement = businessRequirement;
    }

    /**
     * Returns 0 when no cart item id was set.
     */
    public long getShoppingCartGoodsId() {
        return shoppingCartGoodsId;
    }

    public void setShoppingCartGoodsId(long shoppingCartGoodsId) {
        this.shoppingCartGoodsId = shoppingCartGoodsId;
    }

}

/*
 * Holds the detail data of one order taken from the shopping cart as a flat set of private fields
 * with plain getters and setters. There is no logic of its own: no setter checks, converts or
 * computes a value. Each setter stores the reference it receives, and each getter returns that
 * same reference, so lists passed in stay shared with the caller and are not copied. Several fee
 * fields start at BigDecimal.ZERO while the other BigDecimal fields start as null, so any code
 * summing amounts must handle null for the latter group. The int flag fields and the primitive
 * long identifiers default to 0 when never set.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/*
    购物车返回过来的借款Bean
 */
public class ShoppingCarOrderDetails extends BaseBean{
    /**
     * Boxed Long, so an unset brand reads as null. The truck identifiers further down are
     * primitive long and read as 0 instead.
     */
    private Long brandId;
    private String brandName;   //品牌名称
    private String licensePlateNumber;//车牌号
    private BigDecimal loanRate;//贷款利率
    private String vin;//车架号


    //拖车信息
    private Long repairTime;//维修时间
    private String province;//省
    private String city;//市
    private String area;//县
    private String street;//乡镇
    private String repairAddress;//详细地址
    /**
     * Free text stored as given. The address parts above are separate strings, and nothing here
     * joins them or checks that they agree with repairAddress.
     */
    private String name;//客户名称


    //出险详细信息
    private String serviceWay;//服务方式
    private List<String> troublePics;//故障照片
    private String troubleRecord;//行车记录
    private String troubleDesc;//故障描述
    /**
     * Primitive double, so it cannot be null and reads 0.0 when unset. The price fields below are
     * BigDecimal.
     */
    private double goOutMileage;//出车公里
    /**
     * Starts null, not as an empty list. Callers iterating the value from getOutBuyRepairInfoDtos
     * must check for null first.
     */
    private List<RepairQuoteBean> outBuyRepairInfoDtos;    //维修报价列表
    private String businessRequirement;//业务告知及要求
    private String serviceContent;//服务内容
    private String needMaterial;//需要材料
    private String feeExplain;//费用说明

    /**
     * Stored independently of the individual fee fields. Nothing here sums them or keeps this
     * total in line with them.
     */
    private BigDecimal feeTotal;//费用合计
    private BigDecimal goOutPrice;//出车价格
    private BigDecimal goOutUnit;//出车单价

    /**
     * From here down to cost, most fee fields default to BigDecimal.ZERO, so adding them works
     * without null checks unless a setter is passed null.
     */
    private BigDecimal commissionFee=BigDecimal.ZERO;//佣金费
    private BigDecimal materialsFee=BigDecimal.ZERO;//材料费

    private BigDecimal licenseFee=BigDecimal.ZERO;//车牌费
    /**
     * Unlike its neighbours, this field has no ZERO default and stays null until setGpsFee is
     * called.
     */
    private BigDecimal gpsFee;//GPS费
    private BigDecimal greenFee=BigDecimal.ZERO;//绿卡费
    private BigDecimal tachographsPrice=BigDecimal.ZERO;//行车记录仪
    private BigDecimal licenseTestFee=BigDecimal.ZERO;//驾驶证
    private BigDecimal membershipFees=BigDecimal.ZERO;//会员费
    private BigDecimal businessManagementFee=BigDecimal.ZERO;//业务管理费
    private BigDecimal testFee=BigDecimal.ZERO;//试车费


    private BigDecimal agentFee=BigDecimal.ZERO;//中介费

    private BigDecimal cost=BigDecimal.ZERO;//成本费


    private String feeDesc;//费用备注

    /**
     * Plain int flag defaulting to 0. The values it may take and their meaning are decided by
     * callers, not checked here.
     */
    private int isAnnualPapers;//是否年检
    /**
     * Null until set. It is not tied to isAnnualPapers, so a 0 flag can coexist with a non-null
     * expense.
     */
    private BigDecimal annualPapersExpense;   //年检费用

    //    车辆转户 - 是否跨省转户
    private int isRoadTransport;
    /**
     * Like the other expense fields in this group, this starts as null and is not tied to its int
     * flag.
     */
    private BigDecimal roadTransportExpense;   //跨省转户费用

    //    车辆转户 - 是否测试
    private int isTestReport;
    private BigDecimal testReportExpense;   //测试费用


    //车辆转户 - 是否需要发票
    private int isPurchaseTax;//是否需要发票
    /**
     * Both amounts are stored as given. No relation between them, or to isPurchaseTax, is enforced
     * here.
     */
    private BigDecimal billAmount;   //发票金额
    private BigDecimal purchaseTaxAmount;   //购置税放款金额


    /**
     * Rates are stored as BigDecimal with no scale or range check. Nothing here multiplies them
     * out; margin, fee and riskFee below are set separately.
     */
    private BigDecimal marginScale;//保证金比例
    private BigDecimal feeScale;//手续费比例
    private BigDecimal riskFeeScale;//风险准备金比例


    private String memberProvideInfo;//会员提供信息
    private String specialAppoint;//特殊约定
    private String phone;//联系电话
    private String receiveAddress;//收货地址

    /**
     * Set by callers and never derived here from truckPrice, loanPrice or the down-payment fields.
     */
    private BigDecimal totalPrice;   //申请垫资金额
    private BigDecimal margin;//收取保证金
    private BigDecimal fee;//收取手续费
    private BigDecimal riskFee;//收取风险准备金

    /**
     * Int cap on points, while getIntegral further down is a BigDecimal. Nothing here keeps the
     * amount within this cap.
     */
    private int maxGetIntegral;//最大使用积分

    /**
     * Primitive long identifiers default to 0, which is indistinguishable from an explicit 0
     * value.
     */
    private long truckBrandId;
    private long truckTypeId;
    private long truckCategoryId;

    /**
     * Free text stored as given, with no check against any fixed set of values.
     */
    private String useProperty;//使用性质
    private BigDecimal truckPrice;   //厂商指导价

    private String insured;//被保险人
    private String insuredCredentialsNumber;//被保人证件号码
    /**
     * Both picture lists start null and are shared references once set.
     */
    private List<String> insuredPics;//被保人证件照

    private String beneficiary;//受益人
    private String beneficiaryCredentialsNumber;//受益人证件号码
    private List<String> truckPics;//车头照

    //投保日期
    private long insuranceDate;

    //规格型号，车型代号，排量
    private String truckModel;

    /**
     * Int flags defaulting to 0. Their allowed values are not checked here.
     */
    private int isForceInsurance;
    private int isForceAffiliate;
    private String insuranceBrandName;
    /**
     * This group of financing amounts starts as null, so each needs a null check before
     * arithmetic.
     */
    private BigDecimal fileFee;//文件费
    private BigDecimal manageFee;
    private BigDecimal notaryFee;
    private BigDecimal interest;//利息
    private BigDecimal monthlyPayments;//每月还款
    private BigDecimal totalDownPayment;//首付总金额
    private BigDecimal truckDownPayment;//车辆首付
    private BigDecimal loanPrice;//垫资金额
    private BigDecimal continueMargin;
    /**
     * Stored as int, unlike the BigDecimal scale fields above, so fractional values cannot be
     * held. The unit is not defined here.
     */
    private int firstPayScale;//首付比例
    /**
     * Int count with no range check. A value of 0 or a negative number is stored as given.
     */
    private int repaymentPeriods;//还款期数
    private BigDecimal investigationFee;//调查费

    /**
     * Starts null. The getter returns the stored list itself.
     */
    private List<OutInsuranceKindChoiceDto> insuranceKindChoices;

    public int getMaxGetIntegral() {
        return maxGetIntegral;
    }

    public void setMaxGetIntegral(int maxGetIntegral) {
        this.maxGetIntegral = maxGetIntegral;
    }

    /**
     * The accessor name follows the field name getIntegral, so the bean property seen by
     * reflection-based tools is getIntegral.
     */
    public BigDecimal getGetIntegral() {
        return getIntegral;
    }

    public void setGetIntegral(BigDecimal getIntegral) {
        this.getIntegral = getIntegral;
    }

    /**
     * Declared after its accessors. Field position has no effect in Java, and the field starts as
     * null.
     */
    private BigDecimal getIntegral;

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public BigDecimal getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(BigDecimal loanRate) {
        this.loanRate = loanRate;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public List<String> getTroublePics() {
        return troublePics;
    }

    public void setTroublePics(List<String> troublePics) {
        this.troublePics = troublePics;
    }

    public String getTroubleRecord() {
        return troubleRecord;
    }

    public void setTroubleRecord(String troubleRecord) {
        this.troubleRecord = troubleRecord;
    }

    public String getTroubleDesc() {
        return troubleDesc;
    }

    public void setTroubleDesc(String troubleDesc) {
        this.troubleDesc = troubleDesc;
    }

    public String getServiceWay() {
        return serviceWay;
    }

    public void setServiceWay(String serviceWay) {
        this.serviceWay = serviceWay;
    }

    /**
     * Returns the boxed value, so unboxing it to a long when it was never set throws a
     * NullPointerException.
     */
    public Long getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(Long repairTime) {
        this.repairTime = repairTime;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getRepairAddress() {
        return repairAddress;
    }

    public void setRepairAddress(String repairAddress) {
        this.repairAddress = repairAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0.0 when never set, since the field is a primitive double.
     */
    public double getGoOutMileage() {
        return goOutMileage;
    }

    public void setGoOutMileage(double goOutMileage) {
        this.goOutMileage = goOutMileage;
    }

    /**
     * May return null. The result is not derived from the individual fee getters.
     */
    public BigDecimal getFeeTotal() {
        return feeTotal;
    }

    public void setFeeTotal(BigDecimal feeTotal) {
        this.feeTotal = feeTotal;
    }

    public BigDecimal getGoOutPrice() {
        return goOutPrice;
    }

    public void setGoOutPrice(BigDecimal goOutPrice) {
        this.goOutPrice = goOutPrice;
    }

    public BigDecimal getGoOutUnit() {
        return goOutUnit;
    }

    public void setGoOutUnit(BigDecimal goOutUnit) {
        this.goOutUnit = goOutUnit;
    }

    public List<RepairQuoteBean> getOutBuyRepairInfoDtos() {
        return outBuyRepairInfoDtos;
    }

    public void setOutBuyRepairInfoDtos(List<RepairQuoteBean> outBuyRepairInfoDtos) {
        this.outBuyRepairInfoDtos = outBuyRepairInfoDtos;
    }

    public String getBusinessRequirement() {
        return businessRequirement;
    }

    public void setBusinessRequirement(String businessRequirement) {
        this.businessRequirement = businessRequirement;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getNeedMaterial() {
        return needMaterial;
    }

    public void setNeedMaterial(String needMaterial) {
        this.needMaterial = needMaterial;
    }

    public String getFeeExplain() {
        return feeExplain;
    }

    public void setFeeExplain(String feeExplain) {
        this.feeExplain = feeExplain;
    }

    /**
     * Returns ZERO until a setter runs. setCommissionFee(null) makes it return null afterwards,
     * since nothing guards the assignment.
     */
    public BigDecimal getCommissionFee() {
        return commissionFee;
    }

    public void setCommissionFee(BigDecimal commissionFee) {
        this.commissionFee = commissionFee;
    }

    /**
     * Same default and null behaviour as the other ZERO-initialised fee fields.
     */
    public BigDecimal getMaterialsFee() {
        return materialsFee;
    }

    public void setMaterialsFee(BigDecimal materialsFee) {
        this.materialsFee = materialsFee;
    }

    public BigDecimal getLicenseFee() {
        return licenseFee;
    }

    public void setLicenseFee(BigDecimal licenseFee) {
        this.licenseFee = licenseFee;
    }

    public BigDecimal getGreenFee() {
        return greenFee;
    }

    public void setGreenFee(BigDecimal greenFee) {
        this.greenFee = greenFee;
    }

    public BigDecimal getTachographsPrice() {
        return tachographsPrice;
    }

    public void setTachographsPrice(BigDecimal tachographsPrice) {
        this.tachographsPrice = tachographsPrice;
    }

    public BigDecimal getLicenseTestFee() {
        return licenseTestFee;
    }

    public void setLicenseTestFee(BigDecimal licenseTestFee) {
        this.licenseTestFee = licenseTestFee;
    }

    public BigDecimal getMembershipFees() {
        return membershipFees;
    }

    public void setMembershipFees(BigDecimal membershipFees) {
        this.membershipFees = membershipFees;
    }

    public BigDecimal getBusinessManagementFee() {
        return businessManagementFee;
    }

    public void setBusinessManagementFee(BigDecimal businessManagementFee) {
        this.businessManagementFee = businessManagementFee;
    }

    public BigDecimal getTestFee() {
        return testFee;
    }

    public void setTestFee(BigDecimal testFee) {
        this.testFee = testFee;
    }

    public BigDecimal getAgentFee() {
        return agentFee;
    }

    public void setAgentFee(BigDecimal agentFee) {
        this.agentFee = agentFee;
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

    /**
     * Returns the raw int. Callers decide which values count as yes or no.
     */
    public int getIsAnnualPapers() {
        return isAnnualPapers;
    }

    public void setIsAnnualPapers(int isAnnualPapers) {
        this.isAnnualPapers = isAnnualPapers;
    }

    public BigDecimal getAnnualPapersExpense() {
        return annualPapersExpense;
    }

    public void setAnnualPapersExpense(BigDecimal annualPapersExpense) {
        this.annualPapersExpense = annualPapersExpense;
    }

    public int getIsRoadTransport() {
        return isRoadTransport;
    }

    public void setIsRoadTransport(int isRoadTransport) {
        this.isRoadTransport = isRoadTransport;
    }

    public BigDecimal getRoadTransportExpense() {
        return roadTransportExpense;
    }

    public void setRoadTransportExpense(BigDecimal roadTransportExpense) {
        this.roadTransportExpense = roadTransportExpense;
    }

    public int getIsTestReport() {
        return isTestReport;
    }

    public void setIsTestReport(int isTestReport) {
        this.isTestReport = isTestReport;
    }

    public BigDecimal getTestReportExpense() {
        return testReportExpense;
    }

    public void setTestReportExpense(BigDecimal testReportExpense) {
        this.testReportExpense = testReportExpense;
    }

    public int getIsPurchaseTax() {
        return isPurchaseTax;
    }

    public void setIsPurchaseTax(int isPurchaseTax) {
        this.isPurchaseTax = isPurchaseTax;
    }

    public BigDecimal getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(BigDecimal billAmount) {
        this.billAmount = billAmount;
    }

    public BigDecimal getPurchaseTaxAmount() {
        return purchaseTaxAmount;
    }

    public void setPurchaseTaxAmount(BigDecimal purchaseTaxAmount) {
        this.purchaseTaxAmount = purchaseTaxAmount;
    }

    /**
     * Returns the stored BigDecimal as is, with no scale applied and possibly null.
     */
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

    public BigDecimal getRiskFeeScale() {
        return riskFeeScale;
    }

    public void setRiskFeeScale(BigDecimal riskFeeScale) {
        this.riskFeeScale = riskFeeScale;
    }

    public String getMemberProvideInfo() {
        return memberProvideInfo;
    }

    public void setMemberProvideInfo(String memberProvideInfo) {
        this.memberProvideInfo = memberProvideInfo;
    }

    /**
     * Returns the stored value unchanged. It is not recomputed from other fields on each call.
     */
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getTotalDownPayment() {
        return totalDownPayment;
    }

    public void setTotalDownPayment(BigDecimal totalDownPayment) {
        this.totalDownPayment = totalDownPayment;
    }

    public BigDecimal getTruckDownPayment() {
        return truckDownPayment;
    }

    public void setTruckDownPayment(BigDecimal truckDownPayment) {
        this.truckDownPayment = truckDownPayment;
    }

    public BigDecimal getLoanPrice() {
        return loanPrice;
    }

    public void setLoanPrice(BigDecimal loanPrice) {
        this.loanPrice = loanPrice;
    }

    public BigDecimal getInterest() {
        return interest;
    }

    public void setInterest(BigDecimal interest) {
        this.interest = interest;
    }

    public BigDecimal getMonthlyPayments() {
        return monthlyPayments;
    }

    public void setMonthlyPayments(BigDecimal monthlyPayments) {
        this.monthlyPayments = monthlyPayments;
    }

    /**
     * Returns 0 when never set, the same as an explicit 0.
     */
    public int getFirstPayScale() {
        return firstPayScale;
    }

    public void setFirstPayScale(int firstPayScale) {
        this.firstPayScale = firstPayScale;
    }

    public int getRepaymentPeriods() {
        return repaymentPeriods;
    }

    public void setRepaymentPeriods(int repaymentPeriods) {
        this.repaymentPeriods = repaymentPeriods;
    }

    public BigDecimal getMargin() {
        return margin;
    }

    public void setMargin(BigDecimal margin) {
        this.margin = margin;
    }

    public BigDecimal getContinueMargin() {
        return continueMargin;
    }

    public void setContinueMargin(BigDecimal continueMargin) {
        this.continueMargin = continueMargin;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public BigDecimal getInvestigationFee() {
        return investigationFee;
    }

    public void setInvestigationFee(BigDecimal investigationFee) {
        this.investigationFee = investigationFee;
    }

    /**
     * Can return null even though most neighbouring fee getters default to ZERO.
     */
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

    public BigDecimal getRiskFee() {
        return riskFee;
    }

    public void setRiskFee(BigDecimal riskFee) {
        this.riskFee = riskFee;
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

    /**
     * Returns 0 when unset, so 0 cannot distinguish a missing id from a real one.
     */
    public long getTruckBrandId() {
        return truckBrandId;
    }

    public void setTruckBrandId(long truckBrandId) {
        this.truckBrandId = truckBrandId;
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

    public BigDecimal getTruckPrice() {
        return truckPrice;
    }

    public void setTruckPrice(BigDecimal truckPrice) {
        this.truckPrice = truckPrice;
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

    public String getInsuranceBrandName() {
        return insuranceBrandName;
    }

    public void setInsuranceBrandName(String insuranceBrandName) {
        this.insuranceBrandName = insuranceBrandName;
    }

    /**
     * A primitive long that returns 0 when unset. The unit of the value is not defined here.
     */
    public long getInsuranceDate() {
        return insuranceDate;
    }

    public void setInsuranceDate(long insuranceDate) {
        this.insuranceDate = insuranceDate;
    }

    public String getUseProperty() {
        return useProperty;
    }

    public void setUseProperty(String useProperty) {
        this.useProperty = useProperty;
    }

    /**
     * Returns the stored list reference, or null if never set. Changes made through it affect this
     * bean.
     */
    public List<OutInsuranceKindChoiceDto> getInsuranceKindChoices() {
        return insuranceKindChoices;
    }

    public void setInsuranceKindChoices(List<OutInsuranceKindChoiceDto> insuranceKindChoices) {
        this.insuranceKindChoices = insuranceKindChoices;
    }

    public String getInsured() {
        return insured;
    }

    public void setInsured(String insured) {
        this.insured = insured;
    }

    public String getInsuredCredentialsNumber() {
        return insuredCredentialsNumber;
    }

    public void setInsuredCredentialsNumber(String insuredCredentialsNumber) {
        this.insuredCredentialsNumber = insuredCredentialsNumber;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getBeneficiaryCredentialsNumber() {
        return beneficiaryCredentialsNumber;
    }

    public void setBeneficiaryCredentialsNumber(String beneficiaryCredentialsNumber) {
        this.beneficiaryCredentialsNumber = beneficiaryCredentialsNumber;
    }

    public String getTruckModel() {
        return truckModel;
    }

    public void setTruckModel(String truckModel) {
        this.truckModel = truckModel;
    }

    public String getSpecialAppoint() {
        return specialAppoint;
    }

    public void setSpecialAppoint(String specialAppoint) {
        this.specialAppoint = specialAppoint;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    /**
     * Returns the same list instance that was passed to setInsuredPics, or null.
     */
    public List<String> getInsuredPics() {
        return insuredPics;
    }

    public void setInsuredPics(List<String> insuredPics) {
        this.insuredPics = insuredPics;
    }

    /**
     * Returns the same list instance that was passed to setTruckPics, or null.
     */
    public List<String> getTruckPics() {
        return truckPics;
    }

    public void setTruckPics(List<String> truckPics) {
        this.truckPics = truckPics;
    }
}

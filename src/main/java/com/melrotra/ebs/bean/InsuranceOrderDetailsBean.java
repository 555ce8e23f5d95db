/*
 * Carries the details of one vehicle-insurance order as flat values: remarks, SKU number, usage
 * type, policy date, insured person and beneficiary with their ID numbers, truck model, contact
 * and address, service and fee text, dealer and store names, monetary totals, points earned and
 * the chosen add-on kinds. No method derives one field from another. Each getter returns its field
 * and each setter overwrites it, so the amounts are only as consistent as whoever sets them.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 车保订单详情
 */
@SuppressWarnings("serial")
public class InsuranceOrderDetailsBean extends
        BaseBean {
    private String activityRemark;// 活动备注
    private String integralRemark;// 积分备注
    private String insteadRemark;// 代办备注
    private String skuId;//sku编号
    /**
     * Kept separately from orderAmount. This class never compares or sums the two, so the source
     * that fills the bean decides how they relate.
     */
    private BigDecimal totalPrice;// 总价

    public String getActivityRemark() {
        return activityRemark;
    }

    public void setActivityRemark(String activityRemark) {
        this.activityRemark = activityRemark;
    }

    public String getIntegralRemark() {
        return integralRemark;
    }

    public void setIntegralRemark(String integralRemark) {
        this.integralRemark = integralRemark;
    }

    public String getInsteadRemark() {
        return insteadRemark;
    }

    public void setInsteadRemark(String insteadRemark) {
        this.insteadRemark = insteadRemark;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getUseProperty() {
        return useProperty;
    }

    public void setUseProperty(String useProperty) {
        this.useProperty = useProperty;
    }

    private String useProperty;// 使用性质
    /**
     * A boxed Long, unlike the primitive date in InsuranceOrderComfirmBean, so it stays null when
     * absent. Unboxing it into a long without a null check throws NullPointerException.
     */
    private Long insuranceDate;// 保险时间
    private String insuranceBrandName;// 品牌名称
    private String insured;// 被保险人
    private String insuredCredentialsNumber;// 被保险人身份证号
    private String beneficiary;// 受益人
    private String beneficiaryCredentialsNumber;// 受益人身份证号
    private String truckModel;// 车辆型号
    private String specialAppoint;// 特别预约
    private String phone;// 联系方式
    private String receiveAddress;
    private String serviceContent;// 服务内容
    private String feeDesc;// 费用说明
    /**
     * BigDecimal keeps amounts exact in decimal; for example, 0.10 plus 0.20 gives exactly 0.30,
     * which a double cannot hold exactly.
     */
    private BigDecimal orderAmount;//订单金额
    /**
     * Only calls super(). Every field keeps its default: null for objects and 0.0 for the points
     * value.
     */
    public InsuranceOrderDetailsBean() {
        super();
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * Both are plain display names. No dealer or store IDs travel with them in this bean.
     */
    private String dealerName;//4s店
    private String storeName;//门店名称

    public String getInsuranceBrandName() {
        return insuranceBrandName;
    }

    public void setInsuranceBrandName(String insuranceBrandName) {
        this.insuranceBrandName = insuranceBrandName;
    }

    public Long getInsuranceDate() {
        return insuranceDate;
    }

    public void setInsuranceDate(Long insuranceDate) {
        this.insuranceDate = insuranceDate;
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

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getFeeDesc() {
        return feeDesc;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getGetIntegral() {
        return getIntegral;
    }

    public void setGetIntegral(double getIntegral) {
        this.getIntegral = getIntegral;
    }

    /**
     * Returns the stored list reference itself, which is null until setItems is called.
     */
    public List<OutInsuranceKindChoiceDto> getItems() {
        return items;
    }

    public void setItems(List<OutInsuranceKindChoiceDto> items) {
        this.items = items;
    }

    /**
     * A primitive double, so it defaults to 0.0 instead of null. It holds binary floating-point
     * values, unlike the BigDecimal amounts above.
     */
    private double getIntegral;// 获得积分
    private List<OutInsuranceKindChoiceDto> items;// 附加险选择项

}

/*
 * Holds the detail of an insurance order: insured and beneficiary parties with credential numbers,
 * truck model and pictures, chosen coverage items, fee remarks and amounts, dealer and store
 * names, and contact and address details. Its accessors each read or write one field without
 * checking or converting the value. The list setters keep the caller's list rather than copying
 * it.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class OutInsuranceOrderDetailDto extends BaseBean{

	/**
	 * Fixed stream id for Java serialization; changing it makes earlier serialized forms of this
	 * class unreadable.
	 */
	private static final long serialVersionUID = 6597783243712822028L;
	
	private String shelvesId;


	/**
	 * activityRemark and integralRemark are BigDecimal amounts despite the Remark suffix, while
	 * insteadRemark further down is a String.
	 */
	private BigDecimal activityRemark; //活动补贴金额
	private BigDecimal integralRemark; //积分

	/**
	 * Starts at 0 rather than null, so readers see 0 unless a setter stores another value or null.
	 */
	private Long autoReceiveTime = 0L;
	
	public String getShelvesId() {
		return shelvesId;
	}

	public void setShelvesId(String shelvesId) {
		this.shelvesId = shelvesId;
	}
	

	
	public Long getAutoReceiveTime() {
		return autoReceiveTime;
	}

	public void setAutoReceiveTime(Long autoReceiveTime) {
		this.autoReceiveTime = autoReceiveTime;
	}

    /**
     * Picture lists are stored by reference: setInsuredPicsList and setTruckPicsList keep the
     * passed list itself, and the getters return that same list.
     */
    private List<String> insuredPicsList;

    public List<String> getInsuredPicsList() {
        return insuredPicsList;
    }

    public void setInsuredPicsList(List<String> insuredPicsList) {
        this.insuredPicsList = insuredPicsList;
    }
    
    

    private List<String> truckPicsList;

	public List<String> getTruckPicsList() {
		return truckPicsList;
	}

	public void setTruckPicsList(List<String> truckPicsList) {
		this.truckPicsList = truckPicsList;
	}



	public BigDecimal getActivityRemark() {
		return activityRemark;
	}

	public void setActivityRemark(BigDecimal activityRemark) {
		this.activityRemark = activityRemark;
	}



	public BigDecimal getIntegralRemark() {
		return integralRemark;
	}

	public void setIntegralRemark(BigDecimal integralRemark) {
		this.integralRemark = integralRemark;
	}

	/**
	 * Unlike the two amount remarks above, this fee is held as text.
	 */
	private String insteadRemark;// 代办费用
	 /*
   * 定点代办 insteadRemark
   */
	public String getInsteadRemark() {
		return insteadRemark;
	}

	public void setInsteadRemark(String insteadRemark) {
		this.insteadRemark = insteadRemark;
	}



	private BigDecimal deposit;  //定金
	
	public BigDecimal getDeposit() {
		return deposit;
	}

	public void setDeposit(BigDecimal deposit) {
		this.deposit = deposit;
	}

	
	
	private String insuranceBrandId;
	public String getInsuranceBrandId() {
		return insuranceBrandId;
	}

	public void setInsuranceBrandId(String insuranceBrandId) {
		this.insuranceBrandId = insuranceBrandId;
	}

	
	private String fullAddress;
	
	public String getFullAddress() {
		return fullAddress;
	}

	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}
	
	/**
	 * orderAmount and totalPrice are separate BigDecimal fields; nothing here derives one from the
	 * other.
	 */
	private BigDecimal orderAmount;
	
	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}

	/**
	 * Because the field is named getIntegral, its accessors are getGetIntegral and setGetIntegral,
	 * and bean introspection reports the property as getIntegral.
	 */
	private BigDecimal getIntegral;
	
	public BigDecimal getGetIntegral() {
		return getIntegral;
	}

	public void setGetIntegral(BigDecimal getIntegral) {
		this.getIntegral = getIntegral;
	}

	
	private BigDecimal totalPrice;
	
	public BigDecimal getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}
	
	/**
	 * Kept as a String here, whereas OrderConfirmParamsBean holds skuId as a long, so moving the
	 * value between them needs a conversion.
	 */
	private String skuId;
	
	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	
	
	private String useProperty;


	public String getUseProperty() {
		return useProperty;
	}

	public void setUseProperty(String useProperty) {
		this.useProperty = useProperty;
	}
	
	

	/**
	 * A Long, so an unset date is null; unboxing it into a long without a check throws
	 * NullPointerException.
	 */
	private Long insuranceDate;
	
	

	public Long getInsuranceDate() {
		return insuranceDate;
	}

	public void setInsuranceDate(Long insuranceDate) {
		this.insuranceDate = insuranceDate;
	}

	private String insuranceBrandName;
	private String insured;
	private String insuredCredentialsNumber;
	private String beneficiary;
	private String beneficiaryCredentialsNumber;
	private String truckModel;
	private String specialAppoint;
	/**
	 * Coverage choices as OutInsuranceKindChoiceDto objects, exposed through getItems and setItems
	 * further down.
	 */
	private List<OutInsuranceKindChoiceDto> items;
	private String phone;
	private String receiveAddress;
	private String serviceContent;
	//费用说明
	private String feeDesc;
	
	private String dealerName;
	
	private String storeName;

	
	
	public String getInsuranceBrandName() {
		return insuranceBrandName;
	}

	public void setInsuranceBrandName(String insuranceBrandName) {
		this.insuranceBrandName = insuranceBrandName;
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

	public List<OutInsuranceKindChoiceDto> getItems() {
		return items;
	}

	public void setItems(List<OutInsuranceKindChoiceDto> items) {
		this.items = items;
	}

	/**
	 * Static accessor returning the serialization constant; it belongs to the class, not to any
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Public no-argument constructor. It leaves every field at its declared default, which is null
	 * for all fields except autoReceiveTime.
	 */
	public OutInsuranceOrderDetailDto() {
	}
	
	
	
	
}

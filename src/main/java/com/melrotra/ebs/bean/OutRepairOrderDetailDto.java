/*
 * Holds the detail of a repair order: vehicle brand, plate and VIN, service way, repair time and
 * place, contact, dealer and store, repair items and pictures, and fault description and record.
 * It also holds the amounts paid, the deposit, and the activity and points figures. Each accessor
 * reads or writes one field unchanged, and the list setters keep the caller's list.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class OutRepairOrderDetailDto  extends BaseBean{
	/**
	 * Holds the fully qualified class name, "com.melrotra.ebs.bean.OutRepairOrderDetailDto". Moving
	 * or renaming the class changes this key.
	 */
	public static final String KEY = OutRepairOrderDetailDto.class.getName();
	/**
	 * These three points and subsidy values mirror the same-named fields of
	 * OutInsuranceOrderDetailDto, including the getGetIntegral accessor that the getIntegral name
	 * produces.
	 */
	private BigDecimal activityRemark; //活动补贴金额
	private BigDecimal integralRemark; //积分
	private BigDecimal getIntegral;

	private BigDecimal paymentAmount;// 已付款金额
	//已付款时间
	private BigDecimal paymentTime;

	/**
	 * These accessors come before the activityAmount declaration further down; Java allows this
	 * because fields are visible throughout the class.
	 */
	public BigDecimal getActivityAmount() {
		return activityAmount;
	}

	public void setActivityAmount(BigDecimal activityAmount) {
		this.activityAmount = activityAmount;
	}

	private BigDecimal activityAmount;// 活动金额  ""直购"活动时使用

	/**
	 * Defaults to 0 instead of null, unlike the other Long fields here.
	 */
	private Long autoReceiveTime = 0L;

	//商品id 用于 去下单
	private Long skuId;
	
	public Long getAutoReceiveTime() {
		return autoReceiveTime;
	}

	public void setAutoReceiveTime(Long autoReceiveTime) {
		this.autoReceiveTime = autoReceiveTime;
	}

	private String orderId;
	
	

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public BigDecimal getGetIntegral() {
		return getIntegral;
	}

	public void setGetIntegral(BigDecimal getIntegral) {
		this.getIntegral = getIntegral;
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

	/**
	 * 故障记录
	 */
	private String troubleRecord;

	/**
	 * Kept apart from troubleDesc; each has its own accessor pair, and neither is derived from the
	 * other.
	 */
	public String getTroubleRecord() {
		return troubleRecord;
	}

	public void setTroubleRecord(String troubleRecord) {
		this.troubleRecord = troubleRecord;
	}
	
	public BigDecimal getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(BigDecimal paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	/**
	 * The paid time is held as a BigDecimal, whereas PayDetailBean stores its paymentTime as a
	 * long, so values moved between them need converting.
	 */
	public BigDecimal getPaymentTime() {
		return paymentTime;
	}

	public void setPaymentTime(BigDecimal paymentTime) {
		this.paymentTime = paymentTime;
	}

	/**
	 * Separate from paymentAmount; no code here relates the two.
	 */
	private BigDecimal hasPayDeposit;

	public BigDecimal getHasPayDeposit() {
		return hasPayDeposit;
	}

	public void setHasPayDeposit(BigDecimal hasPayDeposit) {
		this.hasPayDeposit = hasPayDeposit;
	}

	private BigDecimal orderAmount;
	
	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}

	private String brandName;
	private String licensePlateNumber;
	private String vin;
	/**
	 * A free-form String rather than an enum, so any value is accepted. Comparisons must match the
	 * noted spellings exactly, including DelieverList.
	 */
	private String serviceWay;// GiveUpDelivery  送上门 DelieverList 上门取车 SelfHelp 自助
	/**
	 * Nullable Long; unboxing an unset value throws NullPointerException.
	 */
	private Long repairTime;
	private String repairAddress;
	private String name;
	private String phone;
	private String dealerName;
	private String storeName;
	private String salesCall;
	private String fullAddress;
	/**
	 * Plain strings here, while the insurance detail uses OutInsuranceKindChoiceDto objects for
	 * its items.
	 */
	private List<String> items;
	/**
	 * Stored by reference, like items; getPics returns the list that was set.
	 */
	private List<String> pics;
	private String troubleDesc;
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

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getServiceWay() {
		return serviceWay;
	}

	public void setServiceWay(String serviceWay) {
		this.serviceWay = serviceWay;
	}

	public Long getRepairTime() {
		return repairTime;
	}

	public void setRepairTime(Long repairTime) {
		this.repairTime = repairTime;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getSalesCall() {
		return salesCall;
	}

	public void setSalesCall(String salesCall) {
		this.salesCall = salesCall;
	}

	public String getFullAddress() {
		return fullAddress;
	}

	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	public List<String> getItems() {
		return items;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}

	public String getTroubleDesc() {
		return troubleDesc;
	}

	public void setTroubleDesc(String troubleDesc) {
		this.troubleDesc = troubleDesc;
	}

	/**
	 * skuId is a nullable Long here, a long in OrderConfirmParamsBean and a String in
	 * OutInsuranceOrderDetailDto.
	 */
	public Long getSkuId() {
		return skuId;
	}

	public void setSkuId(Long skuId) {
		this.skuId = skuId;
	}



}

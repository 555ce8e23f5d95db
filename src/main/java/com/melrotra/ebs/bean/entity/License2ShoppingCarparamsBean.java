/*
 * Carries a certificate-service cart request: dealer, store, category and sku ids, count, total
 * price, deposit and points. It also holds the certificate type, four yes-or-no service flags each
 * paired with its own fee, and purchase-tax amounts. It is a serializable bean with plain
 * accessors, and no method here works out the total from the fees or checks flags against them.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

public class License2ShoppingCarparamsBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private long dealerId;
	/** 商铺id */
	private long storeId;
	/** 分类id */
	private long shelvesId;

	/**
	 * skuId, like the other ids, is a primitive long and reads as 0 when never set.
	 */
	private long skuId; /* skuId */
	/**
	 * Because the field is named getIntegral, its accessors become getGetIntegral and
	 * setGetIntegral, which bean tools map back to a property called getIntegral.
	 */
	private BigDecimal getIntegral;// 可获取积分
	private BigDecimal totalPrice; /* 总计金额 */
	/**
	 * A primitive int defaulting to 0; nothing here rejects zero or negative counts.
	 */
	private int count; /* 数量 */
	/**
	 * deposit, totalPrice and getIntegral start null, unlike the primitive ids and count.
	 */
	private BigDecimal deposit; /* 定金 */

	/** 证件类型 */
	private int certificateType;
	/** 是否需要年检证 */
	private int isAnnualPapers;
	/** 年检证费用 */
	private BigDecimal annualPapersExpense;
	/** 是否需要机动车辆登记证书 , 0否1是 */
	private int isRoadTransport;
	/** 机动车辆登记证书 费用 */
	private BigDecimal roadTransportExpense;
	/** 是否需要行驶证检测报告 */
	private int isTestReport;
	/** 行驶证检测报告费用 */
	private BigDecimal testReportExpense;
	/** 是否需要购置税完税证明 */

	private int isPurchaseTax;
	/** 购置税票金额 */
	private BigDecimal billAmount;
	/** 购置完税金额 */
	private BigDecimal purchaseTaxAmount;

	public long getShelvesId() {
		return shelvesId;
	}

	public void setShelvesId(long shelvesId) {
		this.shelvesId = shelvesId;
	}

	public long getDealerId() {
		return dealerId;
	}

	public void setDealerId(long dealerId) {
		this.dealerId = dealerId;
	}

	public long getStoreId() {
		return storeId;
	}

	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}

	public long getSkuId() {
		return skuId;
	}

	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}

	public int getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(int certificateType) {
		this.certificateType = certificateType;
	}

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

	/**
	 * The field comment gives 0 for no and 1 for yes. The other is-flags are ints of the same
	 * shape with no stated values, and no setter limits any of them to 0 or 1.
	 */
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

	/**
	 * This flag pairs with two amounts, billAmount and purchaseTaxAmount, rather than with a
	 * single fee like the other three flags.
	 */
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

	public BigDecimal getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Returns null until set, since this BigDecimal has no zero default.
	 */
	public BigDecimal getGetIntegral() {
		return getIntegral;
	}

	public void setGetIntegral(BigDecimal getIntegral) {
		this.getIntegral = getIntegral;
	}

	public BigDecimal getDeposit() {
		return deposit;
	}

	public void setDeposit(BigDecimal deposit) {
		this.deposit = deposit;
	}

}

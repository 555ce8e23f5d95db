/*
 * Carries the parameters for putting a financed truck into a shopping cart. It holds two flag
 * ints, the truck price, down-payment percentage and deposit, the repayment period count, the
 * brand, series, model, shelf, dealer and store ids, the quantity, a description, points and the
 * SKU id. It also stores the resulting total, loan amount, first payment, interest and per-period
 * repayment. Every field is a plain stored value with no computation, so keeping the amounts
 * consistent with the price, percentage and periods is up to whoever fills the bean.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

public class Carloan2ShoppingCarparamsBean extends BaseBean {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Stored as an int flag; this class gives no meaning to particular values and does not
	 * validate them.
	 */
	private int isForceInsurance;

	private int isForceAffiliate;
	
	/**
	 * Only stored here; none of the amount fields below is derived from it inside this class.
	 */
	private BigDecimal truckPrice; // 汽车报价
	
	/**
	 * The value is a whole percentage, so 25 stands for 25% rather than 0.25, and the type allows
	 * no fractional percentages.
	 */
	private int firstPayScale; // 首付比例，单位是百分数，25表示25%

	private BigDecimal deposit; // 首付保证金金额

	private int repaymentPeriods; // 还款期数

	/**
	 * The id fields are primitive long, so an unset id reads as 0 and never as null.
	 */
	private long truckBrandId; // 品牌ID
	
	private long truckTypeId; // 车系ID
	
	private long truckCategoryId; // 车型ID
	
	private long truckShelvesId; // 车架ID

	private long dealerId; // 经销商ID
	
	private long storeId; // 门店Id

	/**
	 * Primitive int that defaults to 0 when not set.
	 */
	private int count; // 购买数量

	private String goodsDesc; // 描述

	/**
	 * The field name begins with "get", so its accessors are getGetIntegral and setGetIntegral and
	 * its bean property name is getIntegral.
	 */
	private BigDecimal getIntegral; // 获取积分

	/**
	 * Kept as a String here, while CarOrderConfirmEntity holds its SKU id as a Long.
	 */
	private String skuId; // 车skuId


	  /**
	   * These five results are filled from outside, and nothing in this class relates them, for
	   * example loanAmount to totalPrice minus firstPayAmount.
	   */
	  private BigDecimal totalPrice; //商品总价

	  private BigDecimal loanAmount; //贷款总额
	  
	  private BigDecimal firstPayAmount; //首付款

	  private BigDecimal interest; //利息

	  private BigDecimal monthlyPayAmount; //每期还款额
	  
	  

	public int getIsForceInsurance() {
		return isForceInsurance;
	}

	public void setIsForceInsurance(int isForceInsurance) {
		this.isForceInsurance = isForceInsurance;
	}

	public int getIsForceAffiliate() {
		return isForceAffiliate;
	}

	public void setIsForceAffiliate(int isForceAffiliate) {
		this.isForceAffiliate = isForceAffiliate;
	}

	public BigDecimal getTruckPrice() {
		return truckPrice;
	}

	public void setTruckPrice(BigDecimal truckPrice) {
		this.truckPrice = truckPrice;
	}

	public int getFirstPayScale() {
		return firstPayScale;
	}

	public void setFirstPayScale(int firstPayScale) {
		this.firstPayScale = firstPayScale;
	}

	public BigDecimal getDeposit() {
		return deposit;
	}

	public void setDeposit(BigDecimal deposit) {
		this.deposit = deposit;
	}

	public int getRepaymentPeriods() {
		return repaymentPeriods;
	}

	public void setRepaymentPeriods(int repaymentPeriods) {
		this.repaymentPeriods = repaymentPeriods;
	}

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

	public long getTruckShelvesId() {
		return truckShelvesId;
	}

	public void setTruckShelvesId(long truckShelvesId) {
		this.truckShelvesId = truckShelvesId;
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

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public BigDecimal getGetIntegral() {
		return getIntegral;
	}

	public void setGetIntegral(BigDecimal getIntegral) {
		this.getIntegral = getIntegral;
	}

	public BigDecimal getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}

	public BigDecimal getLoanAmount() {
		return loanAmount;
	}

	public void setLoanAmount(BigDecimal loanAmount) {
		this.loanAmount = loanAmount;
	}

	public BigDecimal getFirstPayAmount() {
		return firstPayAmount;
	}

	public void setFirstPayAmount(BigDecimal firstPayAmount) {
		this.firstPayAmount = firstPayAmount;
	}

	public BigDecimal getInterest() {
		return interest;
	}

	public void setInterest(BigDecimal interest) {
		this.interest = interest;
	}

	public BigDecimal getMonthlyPayAmount() {
		return monthlyPayAmount;
	}

	public void setMonthlyPayAmount(BigDecimal monthlyPayAmount) {
		this.monthlyPayAmount = monthlyPayAmount;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

}

/*
 * Holds the dealer-side terms for a car loan as plain properties: fee amounts as BigDecimal, the
 * forced-affiliation and forced-insurance flags and the minimum affiliation years as int, and a
 * list of insurance item names. It only stores and returns values, with no checks.
 */
package com.melrotra.ebs.carloan;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 经销商请求的参数
 */
public class CarLoanDealerReqBean extends BaseBean {

	private BigDecimal changeFee;// 车牌更改费用
	private int forceAffiliate;// 是否存在强制挂靠服务
	private int forceInsurance;// 是否存在强制保险
	private BigDecimal transferFee;// 过户费用
	private int minAffiliateYear;// 最小挂靠年限
	private BigDecimal affiliateFee;// 挂靠费用
	private List<String> insuranceItems;// 保险项目
	
	public BigDecimal getChangeFee() {
		return changeFee;
	}
	public void setChangeFee(BigDecimal changeFee) {
		this.changeFee = changeFee;
	}
	public int getForceAffiliate() {
		return forceAffiliate;
	}
	public void setForceAffiliate(int forceAffiliate) {
		this.forceAffiliate = forceAffiliate;
	}
	public int getForceInsurance() {
		return forceInsurance;
	}
	public void setForceInsurance(int forceInsurance) {
		this.forceInsurance = forceInsurance;
	}
	public BigDecimal getTransferFee() {
		return transferFee;
	}
	public void setTransferFee(BigDecimal transferFee) {
		this.transferFee = transferFee;
	}
	public int getMinAffiliateYear() {
		return minAffiliateYear;
	}
	public void setMinAffiliateYear(int minAffiliateYear) {
		this.minAffiliateYear = minAffiliateYear;
	}
	public BigDecimal getAffiliateFee() {
		return affiliateFee;
	}
	public void setAffiliateFee(BigDecimal affiliateFee) {
		this.affiliateFee = affiliateFee;
	}
	/**
	 * Returns the stored list itself, so changes made through it alter this bean.
	 */
	public List<String> getInsuranceItems() {
		return insuranceItems;
	}
	/**
	 * Keeps the caller's list reference as given, including null.
	 */
	public void setInsuranceItems(List<String> insuranceItems) {
		this.insuranceItems = insuranceItems;
	}

}

/*
 * Holds the truck-loan details that AttachOrderConfirmBean carries: the down-payment ratio, the
 * forced-affiliation and forced-insurance flags, the repayment periods, the truck brand, category
 * and type ids, and the truck price.
 */
package com.melrotra.ebs.bean.order;

import com.melrotra.ebs.base.BaseBean;

/** 
 * @ClassName: TruckLoanInfo 
 * @Description: 金融购车的相关信息
 *
 */
public class TruckLoanInfo extends BaseBean {
    /**
     * Every field is a String that the class never parses, even the numeric ratio, periods and
     * price and the two flags. Each keeps the caller's formatting and reaches other code exactly
     * as entered. All eight fields default to null.
     */
    private String firstPayScale; // 首付比例
    private String isForceAffiliate; //是否是强制附加
    private String isForceInsurance;
	private String refundPeriods;
	private String truckBrandId;
	private String truckCategoryId;
	private String truckPrice;
	private String truckTypeId;
	public String getFirstPayScale() {
		return firstPayScale;
	}
	public void setFirstPayScale(String firstPayScale) {
		this.firstPayScale = firstPayScale;
	}
	public String getIsForceAffiliate() {
		return isForceAffiliate;
	}
	public void setIsForceAffiliate(String isForceAffiliate) {
		this.isForceAffiliate = isForceAffiliate;
	}
	public String getIsForceInsurance() {
		return isForceInsurance;
	}
	public void setIsForceInsurance(String isForceInsurance) {
		this.isForceInsurance = isForceInsurance;
	}
	public String getRefundPeriods() {
		return refundPeriods;
	}
	public void setRefundPeriods(String refundPeriods) {
		this.refundPeriods = refundPeriods;
	}
	public String getTruckBrandId() {
		return truckBrandId;
	}
	public void setTruckBrandId(String truckBrandId) {
		this.truckBrandId = truckBrandId;
	}
	public String getTruckCategoryId() {
		return truckCategoryId;
	}
	public void setTruckCategoryId(String truckCategoryId) {
		this.truckCategoryId = truckCategoryId;
	}
	public String getTruckPrice() {
		return truckPrice;
	}
	public void setTruckPrice(String truckPrice) {
		this.truckPrice = truckPrice;
	}
	public String getTruckTypeId() {
		return truckTypeId;
	}
	public void setTruckTypeId(String truckTypeId) {
		this.truckTypeId = truckTypeId;
	}
}

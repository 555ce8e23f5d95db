/*
 * Carries one shopping-cart item's confirmation data together with its add-on services. Repair,
 * insurance, license and truck-loan objects sit beside plain fields for count, year, total price,
 * SKU id and shelf id. The class only stores what callers set. It computes nothing, checks nothing
 * and links no field to another. So each nested service object stays null until it is set, and
 * every getter returns exactly the last value stored.
 */
package com.melrotra.ebs.bean.order;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.insurance.InsuranceInfo;
import com.melrotra.ebs.bean.license.LicenseInfoBean;
import com.melrotra.ebs.bean.repair.RepairInfo;

/** 
 * @ClassName: AttachOrderConfirmBean 
 * @Description: 附加服务的相关信息的实体
 *
 */
public class AttachOrderConfirmBean extends BaseBean{
	// 维修的服务Bean
	private RepairInfo repairInfo;
	// 保险的服务信息
	private InsuranceInfo insuranceInfo;
	// 证照服务信息
	private LicenseInfoBean certificateInfo;
	// 金融购车提交的信息
	private TruckLoanInfo truckLoanInfo;
	// 购物车商品的id
	private String shoppingCartGoodsId;
	// 商品的数量和年份
	private int count;//  数量
	/**
	 * count and year are plain ints. They read 0 until set, and any value, negative included, is
	 * accepted.
	 */
	private int year;// 年份
	/**
	 * The total price is kept as a String and never parsed here, so its format is whatever the
	 * caller supplies.
	 */
	private String totalPrice;// 总价
	private String skuId;
	private String shelvesId;
	// 卡车top的配置选项
	private String topParam;
	/**
	 * This option string, like topMatch and chassisMatch below, is stored as given. Nothing in the
	 * class compares the configuration with the match results or derives one from the other.
	 */
	public String getTopParam() {
		return topParam;
	}
	public void setTopParam(String topParam) {
		this.topParam = topParam;
	}
	// 卡车top配置匹配结果
	private String topMatch;
	public String getTopMatch() {
		return topMatch;
	}
	public void setTopMatch(String topMatch) {
		this.topMatch = topMatch;
	}
	// 底盘配置匹配结果
	private String chassisMatch;
	public String getChassisMatch() {
		return chassisMatch;
	}
	public void setChassisMatch(String chassisMatch) {
		this.chassisMatch = chassisMatch;
	}
	public RepairInfo getRepairInfo() {
		return repairInfo;
	}
	public void setRepairInfo(RepairInfo repairInfo) {
		this.repairInfo = repairInfo;
	}
	public InsuranceInfo getInsuranceInfo() {
		return insuranceInfo;
	}
	public void setInsuranceInfo(InsuranceInfo insuranceInfo) {
		this.insuranceInfo = insuranceInfo;
	}
	public LicenseInfoBean getCertificateInfo() {
		return certificateInfo;
	}
	public void setCertificateInfo(LicenseInfoBean certificateInfo) {
		this.certificateInfo = certificateInfo;
	}
	public TruckLoanInfo getTruckLoanInfo() {
		return truckLoanInfo;
	}
	public void setTruckLoanInfo(TruckLoanInfo truckLoanInfo) {
		this.truckLoanInfo = truckLoanInfo;
	}
	public String getShoppingCartGoodsId() {
		return shoppingCartGoodsId;
	}
	public void setShoppingCartGoodsId(String shoppingCartGoodsId) {
		this.shoppingCartGoodsId = shoppingCartGoodsId;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getSkuId() {
		return skuId;
	}
	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}
	public String getShelvesId() {
		return shelvesId;
	}
	public void setShelvesId(String shelvesId) {
		this.shelvesId = shelvesId;
	}
}

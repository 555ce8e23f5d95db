/*
 * Carries the values needed to add a goods item to the shopping cart: the SKU, upper-body option
 * and matches, chassis matches, count, dealer, points, deposit, amount, shelf id and warehouse id.
 * Each getter returns its field exactly as it was set, with no checks or conversion. The formats
 * given in the field notes, such as comma-joined ids after a random id, are therefore kept only by
 * whoever fills the bean.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

/**
 * 购物车添加货源时所需的参数
 */
public class Car2ShoppingCarParamsBean extends BaseBean {

	/**
	 * Fixed version id that Java serialization compares when it writes and reads this class.
	 */
	private static final long serialVersionUID = 6597783243712822028L;

	private long skuId;

	// -----上装参数-------
	/**
	 * 上装参数 格式为 refrigerator
	 */
	private String topParam;
	/**
	 * 上装配套：业务参数 格式为randomId = "toppingId1,toppingId2"
	 */
	private String topMatch;
	/**
	 * chassisMatch 底盘配套：业务参数 格式randomId = "chassisId1,chassisId2" 多个randomId之间用“,”拼接
	 */
	private String chassisMatch;
	/**
	 * A primitive int, so it reads 0 when never set.
	 */
	private int count;// 货源计数
	/**
	 * 经销商id
	 */
	private long dealerId;
	// -------------------------
	/*
	 * 2. 获取积分 小写getIntegral = 送积分（销售类）
	 */
	private int getIntegral;
	/**
	 * deposit = 定金 小写deposit = 订金（金融者变成定金）
	 */
	private BigDecimal deposit;
	/**
	 * totalPrice:分期购金额 每月需要还款的金额***全款购：全额 金融购：首付金额 分期购：首付款
	 */
	private BigDecimal totalPrice;
	// 商品架上id
	private Long shelvesId;
	// 仓库Id
	private long storeId;

	public long getSkuId() {
		return skuId;
	}

	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}

	public String getTopParam() {
		return topParam;
	}

	public void setTopParam(String topParam) {
		this.topParam = topParam;
	}

	public String getTopMatch() {
		return topMatch;
	}

	public void setTopMatch(String topMatch) {
		this.topMatch = topMatch;
	}

	public String getChassisMatch() {
		return chassisMatch;
	}

	public void setChassisMatch(String chassisMatch) {
		this.chassisMatch = chassisMatch;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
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

	/**
	 * shelvesId is a boxed Long, unlike the other ids, so this can return null when it was never
	 * set. Unboxing that null into a long throws NullPointerException.
	 */
	public Long getShelvesId() {
		return shelvesId;
	}

	public void setShelvesId(Long shelvesId) {
		this.shelvesId = shelvesId;
	}

	/**
	 * The getter is named getGetIntegral because the field itself is called getIntegral, and bean
	 * tools pair the two by that name.
	 */
	public int getGetIntegral() {
		return getIntegral;
	}

	public void setGetIntegral(int getIntegral) {
		this.getIntegral = getIntegral;
	}

	/**
	 * deposit and totalPrice have no default and stay null until set.
	 */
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

}

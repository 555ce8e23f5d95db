/*
 * Describes one line of an order to be submitted: the listing and SKU, display names, quantity,
 * delivery type, and optional cart, promotion, payment, warranty and matching details. Two
 * constructors fill the core fields, and one of them also sets the warranty years. Every other
 * field is set afterwards through setters and otherwise keeps its Java default of 0 or null.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class OrderCommitBean extends BaseBean {
	private long shelvesId;// 物理卡片id
	/**
	 * Defaults to 0, so an order built by either constructor does not use points until
	 * setUseIntegral(1) is called.
	 */
	private int useIntegral;// 是否使用积分 0否 1是
	private long skuId; // 物理sku
	private String goodsName; // 商品名
	private String dealerName;// 商家名
	private int count;// 数量
	private int serviceType; // 配送类型
	/**
	 * shoppingCartId, paymentType and paymentId are not set by any constructor and stay 0 unless
	 * assigned.
	 */
	private long shoppingCartId; // 购物车id
	private String activityType; // 活动类型
	private String activityId; // 该订单对应的活动id
	private int paymentType; // 支付方式
	private long paymentId; // 使用分期发送的id

	private int years;// 质保情况年
	private String topMatch;
	private String chassisMatch;
	private String topParam;

/**
 * Leaves every field at its default, so all values must come from setters.
 */
public OrderCommitBean() {
		super();
	}

	/**
	 * Sets the six core fields and leaves years at 0. Note that count and serviceType sit next to
	 * each other here, whereas the seven-argument form puts years between them.
	 */
	public OrderCommitBean(long shelvesId, long skuId, String goodsName,
			String dealerName, int count, int serviceType) {
		super();
		this.shelvesId = shelvesId;
		this.skuId = skuId;
		this.goodsName = goodsName;
		this.dealerName = dealerName;
		this.count = count;
		this.serviceType = serviceType;
	}

	/**
	 * Same as the six-argument form, but with years inserted before serviceType. Because count,
	 * years and serviceType are all ints, a swapped argument still compiles and silently stores
	 * the wrong value.
	 */
	public OrderCommitBean(long shelvesId, long skuId, String goodsName,
			String dealerName, int count, int years, int serviceType) {
		super();
		this.shelvesId = shelvesId;
		this.skuId = skuId;
		this.goodsName = goodsName;
		this.dealerName = dealerName;
		this.count = count;
		this.years = years;
		this.serviceType = serviceType;
	}

	public long getShelvesId() {
		return shelvesId;
	}

	public void setShelvesId(long shelvesId) {
		this.shelvesId = shelvesId;
	}

	public int getUseIntegral() {
		return useIntegral;
	}

	public void setUseIntegral(int useIntegral) {
		this.useIntegral = useIntegral;
	}

	public long getSkuId() {
		return skuId;
	}

	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getDealerName() {
		return dealerName;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getShoppingCartId() {
		return shoppingCartId;
	}

	public void setShoppingCartId(long shoppingCartId) {
		this.shoppingCartId = shoppingCartId;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public long getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(long paymentId) {
		this.paymentId = paymentId;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public int getYears() {
		return years;
	}

	public void setYears(int years) {
		this.years = years;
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


}

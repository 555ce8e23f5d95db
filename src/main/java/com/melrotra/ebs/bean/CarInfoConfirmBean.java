/*
 * Holds what the vehicle confirmation page shows for one item: points and the maximum usable
 * points, deposit, price, delivery time, nested goods parameters, stock, cart item id, and
 * warehouse name and address. Values are stored and returned unchanged.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.TreeMap;

/**
 * 车辆确认的车辆信息bean
 */
public class CarInfoConfirmBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	// 积分(由后台决定是抵用积分金额还是积分)
	private BigDecimal integral;
	// 最大可抵用积分
	private BigDecimal maxIntegral;
	// 定金
	private BigDecimal deposit;
	// 价格
	private BigDecimal price;
	// 提车时间
	private String deliveryTime;
	// 商品参数
	private TreeMap<String, TreeMap<String, Object>> baseParams;
	// 仓库剩余数量
	private int stock;
	// 购物车商品id
	private String shoppingCartGoodsId;
	// 仓库地址
	private String storeAddress;
	// 仓库名称
	private String storeName;

	/**
	 * This id is a String here, while CarLoanInfoConfirmBean stores the field of the same name as
	 * a long.
	 */
	public String getShoppingCartGoodsId() {
		return shoppingCartGoodsId;
	}

	public void setShoppingCartGoodsId(String shoppingCartGoodsId) {
		this.shoppingCartGoodsId = shoppingCartGoodsId;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public BigDecimal getIntegral() {
		return integral;
	}

	public void setIntegral(BigDecimal integral) {
		this.integral = integral;
	}

	public BigDecimal getMaxIntegral() {
		return maxIntegral;
	}

	public void setMaxIntegral(BigDecimal maxIntegral) {
		this.maxIntegral = maxIntegral;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public BigDecimal getDeposit() {
		return deposit;
	}

	public void setDeposit(BigDecimal deposit) {
		this.deposit = deposit;
	}

	/**
	 * Both map levels are TreeMaps, so iteration gives parameter groups, and the entries inside
	 * each group, in ascending String key order. Inner values are untyped Objects and need
	 * casting.
	 */
	public TreeMap<String, TreeMap<String, Object>> getBaseParams() {
		return baseParams;
	}

	public void setBaseParams(
			TreeMap<String, TreeMap<String, Object>> baseParams) {
		this.baseParams = baseParams;
	}

	/**
	 * A primitive int, so stock reads 0 when never set.
	 */
	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

}

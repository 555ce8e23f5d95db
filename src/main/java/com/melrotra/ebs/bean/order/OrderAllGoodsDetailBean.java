/*
 * Describes one goods line inside an order: goods, SKU and order-goods ids, summary, picture,
 * years, quantity and three BigDecimal money fields. It only stores values. Nothing derives
 * totalPrice from number, and nothing checks hasPayAmount against deposit.
 */
package com.melrotra.ebs.bean.order;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

public class OrderAllGoodsDetailBean extends BaseBean {
	/**
	 * KEY is the simple class name, whereas OrderAllBean.KEY also spells out the package.
	 */
	public static final String KEY = "OrderAllGoodsDetailBean";
	private static final long serialVersionUID = 1L;
	private long goodsId;//商品id
	private long skuId;//sku id
	private long orderGoodsId;//订单商品id
	private String orderDesc;//概要
	private String goodsUrlPic;//图片
	/**
	 * years and number are ints that read 0 until set. The ids here are longs, while
	 * AttachOrderConfirmBean keeps its skuId as a String.
	 */
	private int years;//年份
	private BigDecimal totalPrice;//总价
	private BigDecimal deposit;//定金金额
	private BigDecimal hasPayAmount;//已付定金
	private int  number;
	public BigDecimal getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}

	public BigDecimal getHasPayAmount() {
		return hasPayAmount;
	}

	public void setHasPayAmount(BigDecimal hasPayAmount) {
		this.hasPayAmount = hasPayAmount;
	}

	public int getYears() {
		return years;
	}

	public void setYears(int years) {
		this.years = years;
	}

	public BigDecimal getDeposit() {
		return deposit;
	}

	public void setDeposit(BigDecimal deposit) {
		this.deposit = deposit;
	}

	public long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public long getSkuId() {
		return skuId;
	}

	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}

	public long getOrderGoodsId() {
		return orderGoodsId;
	}

	public void setOrderGoodsId(long orderGoodsId) {
		this.orderGoodsId = orderGoodsId;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public String getGoodsUrlPic() {
		return goodsUrlPic;
	}

	public void setGoodsUrlPic(String goodsUrlPic) {
		this.goodsUrlPic = goodsUrlPic;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}

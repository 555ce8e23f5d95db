/*
 * Carries the figures and identifiers of one payment as plain mutable state: goods name, payable,
 * total, surplus and original-total amounts, the receiver and two order ids. Three overloaded
 * constructors each fill a different subset of fields and leave the rest null. payOrderId and
 * orderAmount can be set only through their setters. Nothing here computes or checks one amount
 * against another, so every value reads back exactly as it was passed in.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

public class PayParamBean extends BaseBean {
	/**
	 * Fixed string key offered to callers; no code in this class reads it.
	 */
	public static final String KEY = "payBean";
	private String goodsName;
	private BigDecimal amountPayable;

	private String receivingParty;

	private BigDecimal totalPrices;
	
	private String orderId;
	
	private BigDecimal surplusAmount;

	private BigDecimal orgTotalPrices;
	
	private BigDecimal orderAmount;
	
	private String payOrderId;
	
	public void setAmountPayable(BigDecimal amountPayable) {
		this.amountPayable = amountPayable;
	}
	public BigDecimal getTotalPrices() {
		return totalPrices;
	}
	public void setTotalPrices(BigDecimal totalPrices) {
		this.totalPrices = totalPrices;
	}
	public BigDecimal getOrgTotalPrices() {
		return orgTotalPrices;
	}
	public void setOrgTotalPrices(BigDecimal orgTotalPrices) {
		this.orgTotalPrices = orgTotalPrices;
	}

	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public BigDecimal getSurplusAmount() {
		return surplusAmount;
	}
	public void setSurplusAmount(BigDecimal surplusAmount) {
		this.surplusAmount = surplusAmount;
	}
    public PayParamBean(){}
	/**
	 * Fills only goodsName, receivingParty, amountPayable and totalPrices; orderId, surplusAmount,
	 * orgTotalPrices, orderAmount and payOrderId stay null.
	 */
	public PayParamBean(String goodsName,BigDecimal amountPayable,String receivingParty,BigDecimal totalPrices){
		this.goodsName = goodsName;
		this.amountPayable = amountPayable;
		this.receivingParty = receivingParty;
		this.totalPrices = totalPrices;
	}
	
	/**
	 * Fills the same fields as the next constructor, plus orgTotalPrices as a fifth argument.
	 */
	public PayParamBean(BigDecimal amountPayable,BigDecimal totalPrices,BigDecimal surplusAmount,String orderId, BigDecimal orgTotalPrices){
		this.amountPayable = amountPayable;
		this.totalPrices = totalPrices;
		this.surplusAmount = surplusAmount;
		this.orderId = orderId;
		this.orgTotalPrices = orgTotalPrices;
	}
	
	/**
	 * Leaves orgTotalPrices null, so new PayParamBean(a, t, s, id).getOrgTotalPrices() returns
	 * null. Java tells it apart from the goodsName constructor by parameter types, since both take
	 * four arguments.
	 */
	public PayParamBean(BigDecimal amountPayable,BigDecimal totalPrices,BigDecimal surplusAmount,String orderId){
		this.orderId = orderId;
		this.amountPayable = amountPayable;
		this.totalPrices = totalPrices;
		this.surplusAmount = surplusAmount;
	}
	public String getReceivingParty() {
		return receivingParty;
	}

	public void setReceivingParty(String receivingParty) {
		this.receivingParty = receivingParty;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public BigDecimal getAmountPayable() {
		return amountPayable;
	}
}

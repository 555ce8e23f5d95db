/*
 * Holds one payment's amount, deal type, payment way and time, together with a constant KEY
 * string. It implements Serializable directly rather than extending BaseBean.
 */
package com.melrotra.ebs.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayDetailBean implements Serializable{
	
	public static final String KEY = "paydetailbean";
	
	private static final long serialVersionUID = 1L;
	
	//交易金额
	private BigDecimal dealAmount;
	
	//交易方式
	private String dealType;
	//支付方式：微信支付、积分支付、微信+积分支付
	private String paymentWay;
	
	/**
	 * Primitive long, so an unset time reads as 0; no unit is defined here.
	 */
	private long paymentTime;
		
	
	public BigDecimal getDealAmount() {
		return dealAmount;
	}
	public void setDealAmount(BigDecimal dealAmount) {
		this.dealAmount = dealAmount;
	}
	public String getDealType() {
		return dealType;
	}
	public void setDealType(String dealType) {
		this.dealType = dealType;
	}
	public long getPaymentTime() {
		return paymentTime;
	}
	public void setPaymentTime(long paymentTime) {
		this.paymentTime = paymentTime;
	}
	public String getPaymentWay() {
		return paymentWay;
	}
	public void setPaymentWay(String paymentWay) {
		this.paymentWay = paymentWay;
	}
	
	
	
}

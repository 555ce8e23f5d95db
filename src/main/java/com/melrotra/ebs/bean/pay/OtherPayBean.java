/*
 * Holds one pay-on-behalf request: who applied for it, the total price, the orders it covers, how
 * it is paid, whether it has been handled, and the pay order id. Each field has a plain getter and
 * setter, and the class has no logic of its own.
 */
package com.melrotra.ebs.bean.pay;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Extends BaseBean, so it can be passed wherever the app's other beans travel, such as HTTP
 * response handlers.
 */
public class OtherPayBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * 代付id
	 */
	private Long insteadId;
	/**
	 * 支付总价
	 */
	private BigDecimal totalPrice;
	/**
	 * 申请人
	 */
	private Long applyUserId;
	/**
	 * 申请人昵称
	 */
	private String nickName;
	/**
	 * 申请人姓名
	 */
	private String realName;
	/**
	 * 创建时间
	 */
	private Long crtTime;
	/**
	 * 订单信息
	 */
	private List<OrderInfoInsteadDto> orderInfoInsteadDtos;

	/**
	 * 1:线上支付 2:担保支付
	 */
	private Integer paymentType;

	/**
	 * 状态 0 待处理 1已处理
	 */

	private Integer state;

	/***
	 * payOrderId代付payOrderId
	 */
	private String payOrderId;
	/**
	 * 用户名/手机号
	 */
	private String userName;


	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes orders changes
	 * this bean too.
	 */
	public List<OrderInfoInsteadDto> getOrderInfoInsteadDtos() {
		return orderInfoInsteadDtos;
	}

	public void setOrderInfoInsteadDtos(List<OrderInfoInsteadDto> orderInfoInsteadDtos) {
		this.orderInfoInsteadDtos = orderInfoInsteadDtos;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}


	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Static, so the constant can be read without an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Long getInsteadId() {
		return insteadId;
	}

	public void setInsteadId(Long insteadId) {
		this.insteadId = insteadId;
	}

	public BigDecimal getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Long getApplyUserId() {
		return applyUserId;
	}

	public void setApplyUserId(Long applyUserId) {
		this.applyUserId = applyUserId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public Long getCrtTime() {
		return crtTime;
	}

	public void setCrtTime(Long crtTime) {
		this.crtTime = crtTime;
	}

	public Integer getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(Integer paymentType) {
		this.paymentType = paymentType;
	}
}

/*
 * Holds one row of a per-driver repair-order report, on top of the paging base, so the same object
 * can also carry page settings. Each field is reached only through a plain getter and setter with
 * no checks or derived values. orderAmount and orderAmountTotal start at zero, driverId starts at
 * 0, and every other field starts null until set.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.PageBean;

import java.math.BigDecimal;

/** 司机报表  */
public class DriverOrderResultDto extends PageBean{
	
	private static final long serialVersionUID = 1L;
	/**
	 * crtTime, nowTime and orderId are boxed Longs, so they read as null until set, unlike the
	 * primitive driverId.
	 */
	private Long crtTime;
	/**
	 * 车牌号码  
	 */
	private String licensePlateNum;
	
	/**
	 * 现在的时间戳
	 */
	 private Long nowTime;
	 
	
	/** 维修的价格  */
    private BigDecimal orderPrice;
	/** 所有的维修订单金额总计 */
	private  BigDecimal orderAmount = BigDecimal.ZERO;
	/** 所有的维修订单支付的金额总计 */
	private  BigDecimal orderAmountTotal = BigDecimal.ZERO;
	/** 所有的维修订单未支付的金额总计 */
	private  BigDecimal driverOrderAmount;
	/** 所有的维修订单未支付的金额总计 */
	private  BigDecimal driverOrderAmountTotal;
	/** 司机名字**/
	private String  driverName;
	/** 司机id**/
	private  long driverId;
	  /**
	 * 维修的id
	 */
	private Long  orderId;

	
	
	 /**
	  * Stored and returned unchanged; no method here adds orderPrice into the amount totals.
	  */
	 public BigDecimal getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(BigDecimal orderPrice) {
		this.orderPrice = orderPrice;
	}

	public BigDecimal getDriverOrderAmount() {
		return driverOrderAmount;
	}

	public void setDriverOrderAmount(BigDecimal driverOrderAmount) {
		this.driverOrderAmount = driverOrderAmount;
	}

	public BigDecimal getDriverOrderAmountTotal() {
		return driverOrderAmountTotal;
	}

	public void setDriverOrderAmountTotal(BigDecimal driverOrderAmountTotal) {
		this.driverOrderAmountTotal = driverOrderAmountTotal;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getCrtTime() {
		return crtTime;
	}

	public void setCrtTime(Long crtTime) {
		this.crtTime = crtTime;
	}

	public String getLicensePlateNum() {
		return licensePlateNum;
	}

	public void setLicensePlateNum(String licensePlateNum) {
		this.licensePlateNum = licensePlateNum;
	}

	

	/**
	 * Returns zero rather than null when no setter has run; a null passed to the setter is stored
	 * as is.
	 */
	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}

	
	
	public Long getNowTime() {
		return nowTime;
	}

	public void setNowTime(Long nowTime) {
		this.nowTime = nowTime;
	}

	/**
	 * Also starts at zero, so summing code can add to it without a null check until a caller sets
	 * it to null.
	 */
	public BigDecimal getOrderAmountTotal() {
		return orderAmountTotal;
	}

	public void setOrderAmountTotal(BigDecimal orderAmountTotal) {
		this.orderAmountTotal = orderAmountTotal;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	/**
	 * The field is a primitive long, so an unset driver reads as 0 and there is no null to mark
	 * absence.
	 */
	public long getDriverId() {
		return driverId;
	}

	public void setDriverId(long driverId) {
		this.driverId = driverId;
	}

	
}

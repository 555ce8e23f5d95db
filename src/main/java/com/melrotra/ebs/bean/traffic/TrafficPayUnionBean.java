/*
 * Describes one traffic payment option shown in a selectable list: an int icon value, a name, a
 * detail text, and a checked flag. It can be filled through the four-argument constructor or
 * through the setters.
 */
package com.melrotra.ebs.bean.traffic;

import com.melrotra.ebs.base.BaseBean;

public class TrafficPayUnionBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private int payIcon;//缴费类型图片

	private String PayName;//缴费类型名称

	private String PayDetail;//缴费类型详情

	private boolean isCheck;


	public TrafficPayUnionBean(int payIcon, String payName,
			String payDetail, boolean isCheck) {
		super();
		this.payIcon = payIcon;
		// PayName and PayDetail start with a capital letter, so they differ from the parameter
		// names and can be assigned without this.
		PayName = payName;
		PayDetail = payDetail;
		this.isCheck = isCheck;
	}

	public TrafficPayUnionBean() {
		super();
	}


	public int getPayIcon() {
		return payIcon;
	}
	public void setPayIcon(int payIcon) {
		this.payIcon = payIcon;
	}
	public String getPayName() {
		return PayName;
	}
	public void setPayName(String payName) {
		PayName = payName;
	}
	public String getPayDetail() {
		return PayDetail;
	}
	public void setPayDetail(String payDetail) {
		PayDetail = payDetail;
	}
	/**
	 * The getter is isCheck and the setter is setCheck, following the boolean bean pattern for a
	 * field named isCheck.
	 */
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}


	/**
	 * Prints all four fields, for logging and debugging.
	 */
	@Override
	public String toString() {
		return "TrafficPayUnionBean [payIcon=" + payIcon + ", PayName="
				+ PayName + ", PayDetail=" + PayDetail + ", isCheck=" + isCheck
				+ "]";
	}

}

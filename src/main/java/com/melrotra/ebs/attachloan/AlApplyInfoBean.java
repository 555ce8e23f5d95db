/*
 * Data holder for an add-on loan application: the applicant's connection details, a fee rate, an
 * annual interest rate and a string array, each exposed through a plain getter and setter.
 */
package com.melrotra.ebs.attachloan;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

public class AlApplyInfoBean extends BaseBean{
	private ConnectInfoBean apply;
	private BigDecimal feeRate;
	private BigDecimal annualInterest;
	private String[] list;
	public ConnectInfoBean getApply() {
		return apply;
	}
	public void setApply(ConnectInfoBean apply) {
		this.apply = apply;
	}
	public BigDecimal getFeeRate() {
		return feeRate;
	}
	public void setFeeRate(BigDecimal feeRate) {
		this.feeRate = feeRate;
	}
	public BigDecimal getAnnualInterest() {
		return annualInterest;
	}
	public void setAnnualInterest(BigDecimal annualInterest) {
		this.annualInterest = annualInterest;
	}
	public String[] getList() {
		return list;
	}
	public void setList(String[] list) {
		this.list = list;
	}
	
	
}

/*
 * Represents one balance record as a Serializable bean. It holds the creation time, the balance
 * after the deal, the deal number, state and type, the amounts spent and received, an
 * income/expenditure flag and the payment method. Each field has a plain getter and setter, and
 * toString formats most of them for logging.
 */
package com.melrotra.ebs.bean.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class BalanceRecordsBean implements Serializable {

	/**
	 * Boxed Long, so a record without a time yields null here rather than 0.
	 */
	private Long crtTime;
	/**
	 * The BigDecimal amounts keep exact decimal values and stay null until set.
	 */
	private BigDecimal currentBalance;
	private String dealNumber;
	private String dealState;
	private String dealType;
	private BigDecimal expenditureAmount;
	private BigDecimal incomeAmount;
	/**
	 * Primitive int that defaults to 0 when unset; this class does not define which values mean
	 * income and which mean expenditure.
	 */
	private int incomeExpenditure;
	private String paymentWay;

	public String getPaymentWay() {
		return paymentWay;
	}

	public void setPaymentWay(String paymentWay) {
		this.paymentWay = paymentWay;
	}

	public Long getCrtTime() {
		return crtTime;
	}

	public void setCrtTime(Long crtTime) {
		this.crtTime = crtTime;
	}

	public BigDecimal getCurrentBalance() {
		return currentBalance;
	}

	public void setCurrentBalance(BigDecimal currentBalance) {
		this.currentBalance = currentBalance;
	}

	public String getDealNumber() {
		return dealNumber;
	}

	public void setDealNumber(String dealNumber) {
		this.dealNumber = dealNumber;
	}

	public String getDealState() {
		return dealState;
	}

	public void setDealState(String dealState) {
		this.dealState = dealState;
	}

	public String getDealType() {
		return dealType;
	}

	public void setDealType(String dealType) {
		this.dealType = dealType;
	}

	public BigDecimal getExpenditureAmount() {
		return expenditureAmount;
	}

	public void setExpenditureAmount(BigDecimal expenditureAmount) {
		this.expenditureAmount = expenditureAmount;
	}

	public BigDecimal getIncomeAmount() {
		return incomeAmount;
	}

	public void setIncomeAmount(BigDecimal incomeAmount) {
		this.incomeAmount = incomeAmount;
	}

	public int getIncomeExpenditure() {
		return incomeExpenditure;
	}

	public void setIncomeExpenditure(int incomeExpenditure) {
		this.incomeExpenditure = incomeExpenditure;
	}

	@Override
	public String toString() {
		// paymentWay does not appear in this text, and null fields are printed as the word null by
		// string concatenation.
		return "BalanceRecordsBean [crtTime=" + crtTime + ", currentBalance=" + currentBalance + ", dealNumber="
				+ dealNumber + ", dealState=" + dealState + ", dealType=" + dealType + ", expenditureAmount="
				+ expenditureAmount + ", incomeAmount=" + incomeAmount + ", incomeExpenditure=" + incomeExpenditure
				+ "]";
	}

}

/*
 * Serializable data for one attached-loan application, read from list responses and passed between
 * screens in a Bundle. It carries order number, status codes, amounts, times, refusal reason,
 * signing address and period count. Every accessor is a plain get or set with no validation, so
 * any field may be null.
 */
package com.melrotra.ebs.attachloan;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

public class AttachLoanBean extends BaseBean {
	private String businessOrderNumber;
	/**
	 * Holds a status code string that AttachloanListActivity matches against values such as
	 * "108500" to choose the next screen; the list screen replaces an empty value with "0".
	 */
	private String state;
	/**
	 * Money fields are BigDecimal, so amounts keep their exact decimal value.
	 */
	private BigDecimal loanAmount; // 贷款金额
	private BigDecimal shouldReturned;// 应归还金额
	private Long time;// 还款时间
	/**
	 * AttachloanListActivity opens the loan detail screen only when state is "108508" and this
	 * value equals "108601".
	 */
	private String settleState;// 状态
	private BigDecimal notYetPaid; //未还款金额
	private Long lendTime;// 贷款时间
	private Long total;// 租金的总额
	private String refuseReason;
	/**
	 * The page address that AlSignActivity loads into its WebView.
	 */
	private String signAddr;
	/**
	 * Stored as a String, so callers must parse it before doing any arithmetic.
	 */
	private String totalNumberPeriods;
	private BigDecimal applyLoanAmount;


	public BigDecimal getNotYetPaid() {
		return notYetPaid;
	}

	public void setNotYetPaid(BigDecimal notYetPaid) {
		this.notYetPaid = notYetPaid;
	}

	public Long getTotal() {
		return total;
	}

	public void setTotal(Long total) {
		this.total = total;
	}

	public Long getLendTime() {
		return lendTime;
	}

	public void setLendTime(Long lendTime) {
		this.lendTime = lendTime;
	}

	public String getRefuseReason() {
		return refuseReason;
	}

	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}

	public String getSignAddr() {
		return signAddr;
	}

	public void setSignAddr(String signAddr) {
		this.signAddr = signAddr;
	}

	public String getTotalNumberPeriods() {
		return totalNumberPeriods;
	}

	public void setTotalNumberPeriods(String totalNumberPeriods) {
		this.totalNumberPeriods = totalNumberPeriods;
	}

	public BigDecimal getApplyLoanAmount() {
		return applyLoanAmount;
	}

	public void setApplyLoanAmount(BigDecimal applyLoanAmount) {
		this.applyLoanAmount = applyLoanAmount;
	}

	public String getBusinessOrderNumber() {
		return businessOrderNumber;
	}

	public void setBusinessOrderNumber(String businessOrderNumber) {
		this.businessOrderNumber = businessOrderNumber;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public BigDecimal getLoanAmount() {
		return loanAmount;
	}

	public void setLoanAmount(BigDecimal loanAmount) {
		this.loanAmount = loanAmount;
	}

	public BigDecimal getShouldReturned() {
		return shouldReturned;
	}

	public void setShouldReturned(BigDecimal shouldReturned) {
		this.shouldReturned = shouldReturned;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public String getSettleState() {
		return settleState;
	}

	public void setSettleState(String settleState) {
		this.settleState = settleState;
	}

}

package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

/**
 * Contact details of a loan person. All three fields are free strings with no format check, so
 * null or empty values pass straight through.
 */
public class LoanPersonBean extends BaseBean {

	
	
	private String loanPersonName;
	private String loanPersonPhone;
	private String loanPersonAddr;
	/**
	 * @return the loanPersonName
	 */
	public String getLoanPersonName() {
		return loanPersonName;
	}
	/**
	 * @param loanPersonName the loanPersonName to set
	 */
	public void setLoanPersonName(String loanPersonName) {
		this.loanPersonName = loanPersonName;
	}
	/**
	 * @return the loanPersonPhone
	 */
	public String getLoanPersonPhone() {
		return loanPersonPhone;
	}
	/**
	 * @param loanPersonPhone the loanPersonPhone to set
	 */
	public void setLoanPersonPhone(String loanPersonPhone) {
		this.loanPersonPhone = loanPersonPhone;
	}
	/**
	 * @return the loanPersonAddr
	 */
	public String getLoanPersonAddr() {
		return loanPersonAddr;
	}
	/**
	 * @param loanPersonAddr the loanPersonAddr to set
	 */
	public void setLoanPersonAddr(String loanPersonAddr) {
		this.loanPersonAddr = loanPersonAddr;
	}
	public LoanPersonBean(String loanPersonName, String loanPersonPhone,
			String loanPersonAddr) {
		super();
		this.loanPersonName = loanPersonName;
		this.loanPersonPhone = loanPersonPhone;
		this.loanPersonAddr = loanPersonAddr;
	}
	/**
	 * Leaves all three fields null.
	 */
	public LoanPersonBean() {
		super();
	}
}

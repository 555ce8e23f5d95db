package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

/**
 * Pairs a display label with its numeric period count, for example "3期" with 3. Nothing keeps the
 * two in step.
 */
public class LoanPeriodBean extends BaseBean {

	
	private static final long serialVersionUID = 1L;
	private String strLoanPeriod;//"3期"
	private int intLoanPeriod;//3
	/**
	 * @return the strLoanPeriod
	 */
	public String getStrLoanPeriod() {
		return strLoanPeriod;
	}
	/**
	 * @param strLoanPeriod the strLoanPeriod to set
	 */
	public void setStrLoanPeriod(String strLoanPeriod) {
		this.strLoanPeriod = strLoanPeriod;
	}
	/**
	 * @return the intLoanPeriod
	 */
	public int getIntLoanPeriod() {
		return intLoanPeriod;
	}
	/**
	 * @param intLoanPeriod the intLoanPeriod to set
	 */
	public void setIntLoanPeriod(int intLoanPeriod) {
		this.intLoanPeriod = intLoanPeriod;
	}
	public LoanPeriodBean(String strLoanPeriod, int intLoanPeriod) {
		super();
		this.strLoanPeriod = strLoanPeriod;
		this.intLoanPeriod = intLoanPeriod;
	}
	/**
	 * Leaves the label null and the count 0.
	 */
	public LoanPeriodBean() {
		super();
	}

	
}

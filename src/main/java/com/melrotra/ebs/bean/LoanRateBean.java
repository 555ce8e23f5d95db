package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

/**
 * Pairs a rate label with its value, for example "日化率" with 0.0001. The value is a BigDecimal,
 * despite the "float" name, so decimal rates stay exact.
 */
public class LoanRateBean extends BaseBean {

	
	private static final long serialVersionUID = 1L;
	private String strLoanRate;//"日化率"
	private BigDecimal floatLoanRate;//日化率 0.0001
	public LoanRateBean(String strLoanRate, BigDecimal floatLoanRate) {
		super();
		this.strLoanRate = strLoanRate;
		this.floatLoanRate = floatLoanRate;
	}
	/**
	 * @return the strLoanRate
	 */
	public String getStrLoanRate() {
		return strLoanRate;
	}
	/**
	 * @param strLoanRate the strLoanRate to set
	 */
	public void setStrLoanRate(String strLoanRate) {
		this.strLoanRate = strLoanRate;
	}
	/**
	 * @return the floatLoanRate
	 */
	public BigDecimal getFloatLoanRate() {
		return floatLoanRate;
	}
	/**
	 * @param floatLoanRate the floatLoanRate to set
	 */
	public void setFloatLoanRate(BigDecimal floatLoanRate) {
		this.floatLoanRate = floatLoanRate;
	}
	/**
	 * Leaves both the label and the rate null.
	 */
	public LoanRateBean() {
		super();
	}
}

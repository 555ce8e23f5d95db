/*
 * Carries an integral amount as a long and a BigDecimal limit, exposed through plain getters and
 * setters on top of BaseBean.
 */
package com.melrotra.ebs.base;

import java.math.BigDecimal;

public class IntegralRateBean extends BaseBean {

	private long integral;
	private BigDecimal limit;

	public long getIntegral() {
		return integral;
	}

	public void setIntegral(long integral) {
		this.integral = integral;
	}

	public BigDecimal getLimit() {
		return limit;
	}

	public void setLimit(BigDecimal limit) {
		this.limit = limit;
	}

}

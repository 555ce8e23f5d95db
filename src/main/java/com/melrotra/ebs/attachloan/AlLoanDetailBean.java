/*
 * Holds one repayment instalment, parsed by fastjson from the loan detail reply into a list: its
 * period number, the amount due, a due time held as a Long, and a state string.
 */
package com.melrotra.ebs.attachloan;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;

public class AlLoanDetailBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so a row without it reads 0 rather than null.
     */
    private int repaymentPeriods;
    private BigDecimal shouldAmount;
    /**
     * Boxed Long, so a missing time is null and must be checked before unboxing.
     */
    private Long shouldRepaiTime;
    private String state;

    public int getRepaymentPeriods() {
        return repaymentPeriods;
    }

    public void setRepaymentPeriods(int repaymentPeriods) {
        this.repaymentPeriods = repaymentPeriods;
    }

    public BigDecimal getShouldAmount() {
        return shouldAmount;
    }

    public void setShouldAmount(BigDecimal shouldAmount) {
        this.shouldAmount = shouldAmount;
    }

    public Long getShouldRepaiTime() {
        return shouldRepaiTime;
    }

    public void setShouldRepaiTime(Long shouldRepaiTime) {
        this.shouldRepaiTime = shouldRepaiTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}

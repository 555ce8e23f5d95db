/*
 * One row of a repayment plan: an amount as BigDecimal and a date, kept as the string it arrived
 * as, not parsed into a time.
 */
package com.melrotra.ebs.attachloan;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;

public class AlRepaymentPlanBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private BigDecimal amount;
    private String date;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

/*
 * A repayment plan reply: the instalment rows as AlRepaymentPlanBean, plus the service fee and the
 * total interest as BigDecimal amounts.
 */
package com.melrotra.ebs.attachloan;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;
import java.util.List;

public class AlPlanDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null when absent from the parsed data; it is not defaulted to an empty list.
     */
    private List<AlRepaymentPlanBean> list;
    private BigDecimal serviceFee;
    private BigDecimal totalInterest;

    public List<AlRepaymentPlanBean> getList() {
        return list;
    }

    public void setList(List<AlRepaymentPlanBean> list) {
        this.list = list;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
    }

    public BigDecimal getTotalInterest() {
        return totalInterest;
    }

    public void setTotalInterest(BigDecimal totalInterest) {
        this.totalInterest = totalInterest;
    }
}

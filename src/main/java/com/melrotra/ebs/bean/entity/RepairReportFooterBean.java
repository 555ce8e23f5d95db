/*
 * Holds three monetary totals as BigDecimal values that are only stored and returned, with no
 * arithmetic or checks in the bean. Each stays null until its setter is called, so readers must
 * handle a missing total.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;

public class RepairReportFooterBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set, so the getter returns null rather than zero.
     */
    private BigDecimal amount;
    private BigDecimal orderAmount;
    private BigDecimal selfPayOrderAmount;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getSelfPayOrderAmount() {
        return selfPayOrderAmount;
    }

    public void setSelfPayOrderAmount(BigDecimal selfPayOrderAmount) {
        this.selfPayOrderAmount = selfPayOrderAmount;
    }
}

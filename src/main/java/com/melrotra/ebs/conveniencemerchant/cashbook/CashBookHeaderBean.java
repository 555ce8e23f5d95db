/*
 * Holds the month-level totals from the cash book list reply: a date text plus the expense and
 * income sums that CashBookActivity.setValue shows in its header views.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

/**
 * @desc 账本Header信息 Bean
 */
public class CashBookHeaderBean extends BaseBean {

    private String date;                // 日期
    private BigDecimal expenditureTotal;// 支出总费用
    private BigDecimal incomeTotal;     // 收入总费用
    
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public BigDecimal getExpenditureTotal() {
        return expenditureTotal;
    }

    public void setExpenditureTotal(BigDecimal expenditureTotal) {
        this.expenditureTotal = expenditureTotal;
    }

    public BigDecimal getIncomeTotal() {
        return incomeTotal;
    }

    public void setIncomeTotal(BigDecimal incomeTotal) {
        this.incomeTotal = incomeTotal;
    }
}

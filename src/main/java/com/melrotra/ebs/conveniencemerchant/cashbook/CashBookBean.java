/*
 * Holds one day's group of records: the date text, that day's expense and income totals, and the
 * day's records. CashBookDetailAdapter shows them as a day row with a nested list.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * @desc 账页Bean
 */
public class CashBookBean extends BaseBean {

    /** 日期 */
    private String date;
    /** 支出总费用 */
    private BigDecimal expenditureTotal;
    /** 收入总费用 */
    private BigDecimal incomeTotal;
    
    /** 账户的记账信息 */
    private List<CashBookItemBean> detailList;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * A long-press delete reads a record id from this list by the nested row's position, so this
     * order must match the order of the nested list.
     */
    public List<CashBookItemBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<CashBookItemBean> detailList) {
        this.detailList = detailList;
    }
}

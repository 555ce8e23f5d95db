/*
 * Carries the cash book list reply: the month totals for the activity header and the day groups
 * that refill the detail list. The fragment shows its empty message when the list is empty or
 * missing.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import com.melrotra.ebs.base.BaseBean;

import java.util.List;

/**
 * @desc 账本List
 */
public class CashBookListBean extends BaseBean {

    /** 账单信息头 */
    private CashBookHeaderBean total;
    /** 账本 */
    private List<CashBookBean> list;

    public CashBookHeaderBean getTotal() {
        return total;
    }

    public void setTotal(CashBookHeaderBean total) {
        this.total = total;
    }

    public List<CashBookBean> getList() {
        return list;
    }

    public void setList(List<CashBookBean> list) {
        this.list = list;
    }
}

/*
 * Holds one page of repayment plan rows, adding a row list to what PageBean provides.
 */
package com.melrotra.ebs.attachloan;

import com.melrotra.ebs.bean.PageBean;

import java.util.List;

/**
 * 还款计划
 *
 */
public class AlRepaymentPlanEntity extends PageBean {

    private List<AlRepaymentPlanBean> rows;

    public List<AlRepaymentPlanBean> getRows() {
        return rows;
    }

    public void setRows(List<AlRepaymentPlanBean> rows) {
        this.rows = rows;
    }
}

package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.PageBean;
import com.melrotra.ebs.bean.PayDetailBean;

import java.util.List;

/**
 * 账户明细
 * 
 */
public class PayDetailEntity extends PageBean {
    /**
     * One page of account detail rows. Paging fields come from PageBean, and the list is null
     * until set.
     */
    private List<PayDetailBean> rows;

    /**
     * @return the rows
     */
    public List<PayDetailBean> getRows() {
        return rows;
    }

    /**
     * @param rows
     *            the rows to set
     */
    public void setRows(List<PayDetailBean> rows) {
        this.rows = rows;
    }

}

/*
 * Extends PageBean with one page of RepairOrderDetailBean rows, kept by reference and null until
 * set.
 */
package com.melrotra.ebs.driver;

import com.melrotra.ebs.bean.PageBean;
import java.util.List;

public class RepairOrderListEntity extends PageBean {
    private static final long serialVersionUID = 1L;

    private List<RepairOrderDetailBean> rows;

    public List<RepairOrderDetailBean> getRows() {
        return rows;
    }

    public void setRows(List<RepairOrderDetailBean> rows) {
        this.rows = rows;
    }
}

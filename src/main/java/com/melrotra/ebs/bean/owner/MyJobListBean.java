/*
 * Holds one list of MyJobBean rows alongside whatever PageBean supplies; the list is stored by
 * reference.
 */
package com.melrotra.ebs.bean.owner;

import com.melrotra.ebs.bean.PageBean;

import java.util.List;

public class MyJobListBean extends PageBean {
    private List<MyJobBean> rows;

    public List<MyJobBean> getRows() {
        return rows;
    }

    public void setRows(List<MyJobBean> rows) {
        this.rows = rows;
    }
}

/*
 * Adds a list of MyResumeBean rows to the fields inherited from PageBean, and stores the list
 * without copying it.
 */
package com.melrotra.ebs.bean.owner;

import com.melrotra.ebs.bean.PageBean;

import java.util.List;

public class MyResumeListBean extends PageBean {
    private List<MyResumeBean> rows;

    public List<MyResumeBean> getRows() {
        return rows;
    }

    public void setRows(List<MyResumeBean> rows) {
        this.rows = rows;
    }
}

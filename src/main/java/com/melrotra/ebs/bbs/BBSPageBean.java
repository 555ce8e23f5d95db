/*
 * Adds the list of posts on one page to the paging fields inherited from PageBean.
 */
package com.melrotra.ebs.bbs;

import com.melrotra.ebs.bean.PageBean;

import java.util.List;

public class BBSPageBean extends PageBean {
    private List<BBSBean> rows;

    public List<BBSBean> getRows() {
        return rows;
    }

    public void setRows(List<BBSBean> rows) {
        this.rows = rows;
    }
}

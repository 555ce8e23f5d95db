/*
 * Adds a list of EsrimateCommentBean rows to PageBean. getRows returns that same list, which is
 * null until set.
 */
package com.melrotra.ebs.bean;

import java.util.List;

public class EsrimateCommentListBean extends PageBean {
    private static final long serialVersionUID = 1L;

    private List<EsrimateCommentBean> rows;

    public List<EsrimateCommentBean> getRows() {
        return rows;
    }

    public void setRows(List<EsrimateCommentBean> rows) {
        this.rows = rows;
    }
}

/*
 * One page of CommentBean items under PageBean's paging fields, the same shape as CommentEntity
 * but a separate type.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.CommentBean;
import com.melrotra.ebs.bean.PageBean;
import java.util.List;

public class GoodsMessage extends PageBean {
    private static final long serialVersionUID = 1L;

    private List<CommentBean> rows;

    public List<CommentBean> getRows() {
        return rows;
    }

    public void setRows(List<CommentBean> rows) {
        this.rows = rows;
    }
}

/*
 * One page of goods: PageBean supplies the paging fields, and rows holds the GoodsBean items of
 * this page.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.GoodsBean;
import com.melrotra.ebs.bean.PageBean;
import java.util.List;

public class GoodsEntity extends PageBean {
    private static final long serialVersionUID = 1L;

    private List<GoodsBean> rows;

    public List<GoodsBean> getRows() {
        return rows;
    }

    public void setRows(List<GoodsBean> rows) {
        this.rows = rows;
    }
}

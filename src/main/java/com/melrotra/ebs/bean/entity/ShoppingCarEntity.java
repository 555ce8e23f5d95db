/*
 * Holds one page of shopping cart rows, with the paging data inherited from PageBean; rows stays
 * null until it is set.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.PageBean;
import com.melrotra.ebs.bean.ShoppingCarBean;

import java.util.List;

/**
 * 购物车列表
 * 
 */
public class ShoppingCarEntity extends PageBean {
    private static final long serialVersionUID = 1L;
    private List<ShoppingCarBean> rows;

    /**
     * @return the rows
     */
    public List<ShoppingCarBean> getRows() {
        return rows;
    }

    /**
     * @param rows
     *            the rows to set
     */
    public void setRows(List<ShoppingCarBean> rows) {
        this.rows = rows;
    }
}

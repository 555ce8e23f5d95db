package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.PageBean;
import com.melrotra.ebs.bean.ShoppingCartBean;

import java.util.List;

/**
 * 购物车列表
 * 
 */
public class ShoppingCartEntity extends PageBean {
    /**
     * One page of ShoppingCartBean rows. Paging fields come from PageBean, and the list is null
     * until set.
     */
    private List<ShoppingCartBean> rows;

    /**
     * @return the rows
     */
    public List<ShoppingCartBean> getRows() {
        return rows;
    }

    /**
     * @param rows
     *            the rows to set
     */
    public void setRows(List<ShoppingCartBean> rows) {
        this.rows = rows;
    }

}

package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

/**
 * Paging part of a list request, sent as JSON: the page asked for (1-based) and the rows per
 * page. totalPage is the page count that the caller copies from the last response, to know
 * whether another page is left.
 */
public class BaseHttpParamsBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private int page = 1;
    private int rows = 10;
    private int totalPage;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}

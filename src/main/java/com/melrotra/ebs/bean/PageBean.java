package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

/**
 * Paging state of a list response: the page number (1-based), the page size, the number of
 * records and the number of pages. List entities extend it and add their rows.
 */
public class PageBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /** Pages are counted from 1; a new bean asks for the first page. */
    private int pageNo = 1;
    private int pageSize = 10;
    private int total;
    private int totalPage;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}

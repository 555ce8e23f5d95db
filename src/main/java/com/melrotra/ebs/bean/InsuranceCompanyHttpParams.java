/*
 * Request parameters for a list query: a dealer id plus sort and order strings. These are added to
 * the page (default 1), rows (default 10) and totalPage fields of BaseHttpParamsBean.
 */
package com.melrotra.ebs.bean;

public class InsuranceCompanyHttpParams extends BaseHttpParamsBean {
    private static final long serialVersionUID = 1L;

    private long dealerId;
    private String order;
    private String sort;

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}

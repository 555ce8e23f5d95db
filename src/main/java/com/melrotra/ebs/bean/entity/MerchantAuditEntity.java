/*
 * Holds a list of MerchantAuditBean results together with a service phone number.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.MerchantAuditBean;
import java.util.List;

/**
 * Extends BaseBean rather than PageBean, so unlike the row-list entities it carries no paging
 * fields.
 */
public class MerchantAuditEntity extends BaseBean {
    private static final long serialVersionUID = 1L;

    private List<MerchantAuditBean> results;
    private String servicePhone;

    public List<MerchantAuditBean> getResults() {
        return results;
    }

    public void setResults(List<MerchantAuditBean> results) {
        this.results = results;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }
}

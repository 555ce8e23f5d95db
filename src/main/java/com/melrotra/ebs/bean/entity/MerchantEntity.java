/*
 * One page of merchants: PageBean supplies the paging fields, and rows holds the MerchantBean
 * items of this page.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.MerchantBean;
import com.melrotra.ebs.bean.PageBean;
import java.util.List;

public class MerchantEntity extends PageBean {
    private static final long serialVersionUID = 1L;

    private List<MerchantBean> rows;

    public List<MerchantBean> getRows() {
        return rows;
    }

    public void setRows(List<MerchantBean> rows) {
        this.rows = rows;
    }
}

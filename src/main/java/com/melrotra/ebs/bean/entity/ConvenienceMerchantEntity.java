/*
 * One page of convenience service entries: PageBean supplies the paging fields, and rows holds the
 * ConvenienceServiceBean items of this page.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.ConvenienceServiceBean;
import com.melrotra.ebs.bean.PageBean;
import java.util.List;

public class ConvenienceMerchantEntity extends PageBean {
    private static final long serialVersionUID = 1L;

    private List<ConvenienceServiceBean> rows;

    public List<ConvenienceServiceBean> getRows() {
        return rows;
    }

    public void setRows(List<ConvenienceServiceBean> rows) {
        this.rows = rows;
    }
}

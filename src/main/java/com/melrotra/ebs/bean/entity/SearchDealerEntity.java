package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.PageBean;

import java.util.List;

public class SearchDealerEntity extends PageBean {
    /**
     * One page of dealer search rows. Paging fields come from PageBean, and the list is null until
     * set.
     */
    private List<DealerSolrQueryDto> rows;

    /**
     * @return the rows
     */
    public List<DealerSolrQueryDto> getRows() {
        return rows;
    }

    /**
     * @param rows
     *            the rows to set
     */
    public void setRows(List<DealerSolrQueryDto> rows) {
        this.rows = rows;
    }

}

/*
 * Pairs a list of GetJobResumeBean rows with the fields inherited from PageBean, and rows stays
 * null until setRows is called.
 */
package com.melrotra.ebs.bean.owner;

import com.melrotra.ebs.bean.GetJobResumeBean;
import com.melrotra.ebs.bean.PageBean;

import java.util.List;

public class GetJobResumeListBean extends PageBean {
    private List<GetJobResumeBean> rows;

    public List<GetJobResumeBean> getRows() {
        return rows;
    }

    public void setRows(List<GetJobResumeBean> rows) {
        this.rows = rows;
    }
}

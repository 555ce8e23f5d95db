/*
 * Extends PageBean with one page of RecruitInfoBean rows; the list is stored by reference and is
 * null until set, so check it before iterating.
 */
package com.melrotra.ebs.driver;

import com.melrotra.ebs.bean.PageBean;
import com.melrotra.ebs.bean.RecruitInfoBean;
import java.util.List;

public class RecruitInfoEntity extends PageBean {
    private static final long serialVersionUID = 1L;

    private List<RecruitInfoBean> rows;

    public List<RecruitInfoBean> getRows() {
        return rows;
    }

    public void setRows(List<RecruitInfoBean> rows) {
        this.rows = rows;
    }
}

/*
 * Wraps a list of OwerDriverInformationBean rows on top of the fields inherited from PageBean, and
 * getRows returns the stored list reference itself.
 */
package com.melrotra.ebs.bean.owner;

import com.melrotra.ebs.bean.PageBean;

import java.util.List;

public class DriverInformationListBean extends PageBean {
    private List<OwerDriverInformationBean> rows;

    public List<OwerDriverInformationBean> getRows() {
        return rows;
    }

    public void setRows(List<OwerDriverInformationBean> rows) {
        this.rows = rows;
    }
}

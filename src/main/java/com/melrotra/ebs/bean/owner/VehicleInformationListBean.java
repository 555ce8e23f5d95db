/*
 * Pages VehicleInformationBean rows on top of the PageBean fields, and rows is null until setRows
 * is called.
 */
package com.melrotra.ebs.bean.owner;

import com.melrotra.ebs.bean.PageBean;

import java.util.List;

public class VehicleInformationListBean extends PageBean {
    private List<VehicleInformationBean> rows;

    public List<VehicleInformationBean> getRows() {
        return rows;
    }

    public void setRows(List<VehicleInformationBean> rows) {
        this.rows = rows;
    }
}

/*
 * Extends PageBean with the rows of one page of CarInfoBean entries; rows is null until set and is
 * stored by reference.
 */
package com.melrotra.ebs.driver;

import com.melrotra.ebs.bean.PageBean;
import java.util.List;

public class CarInfoEntity extends PageBean {
    private static final long serialVersionUID = 1L;

    private List<CarInfoBean> rows;

    public List<CarInfoBean> getRows() {
        return rows;
    }

    public void setRows(List<CarInfoBean> rows) {
        this.rows = rows;
    }
}

/*
 * Adds a list of IntegralBean rows to what PageBean holds; the rows start null and are stored and
 * returned by reference.
 */
package com.melrotra.ebs.bean.integral;

import com.melrotra.ebs.bean.PageBean;
import java.util.List;

public class IntegralEntity extends PageBean {
    private static final long serialVersionUID = 1L;

    private List<IntegralBean> rows;

    public List<IntegralBean> getRows() {
        return rows;
    }

    public void setRows(List<IntegralBean> rows) {
        this.rows = rows;
    }
}

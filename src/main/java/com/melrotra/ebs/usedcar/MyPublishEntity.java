/*
 * One page of publish records: PageBean plus a rows list of MyPublishBean entries, stored and
 * returned as the same list reference.
 */
package com.melrotra.ebs.usedcar;

import com.melrotra.ebs.bean.PageBean;
import com.melrotra.ebs.bean.usedcarbean.MyPublishBean;
import java.util.List;

public class MyPublishEntity extends PageBean {
    private static final long serialVersionUID = 1L;

    private List<MyPublishBean> rows;

    public List<MyPublishBean> getRows() {
        return rows;
    }

    public void setRows(List<MyPublishBean> rows) {
        this.rows = rows;
    }
}

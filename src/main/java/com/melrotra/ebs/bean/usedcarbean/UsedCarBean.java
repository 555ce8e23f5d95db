/*
 * Pairs a primitive long id, which reads as 0 when unset, with a name string; both are stored and
 * returned unchanged.
 */
package com.melrotra.ebs.bean.usedcarbean;

import com.melrotra.ebs.base.BaseBean;

public class UsedCarBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * One forum module: an int id and the name that BBSTypeAdapter shows in each item.
 */
package com.melrotra.ebs.bbs;

import com.melrotra.ebs.base.BaseBean;

public class BBSTypeBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

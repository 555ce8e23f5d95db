/*
 * One car brand: a numeric id, a display name and a sort key string.
 */
package com.melrotra.ebs.bean.carloan;

import com.melrotra.ebs.base.BaseBean;

public class CarBrandBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    /**
     * Kept as a String and never derived from name here; whoever fills the bean supplies it.
     */
    private String sortKey;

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

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }
}
